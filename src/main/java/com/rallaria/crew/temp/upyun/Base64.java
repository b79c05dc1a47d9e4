/*
 * Builds the standard Base64 alphabet and a reverse lookup table once when the class loads, then
 * encodes bytes into padded Base64 characters. encodeString converts a string through its bytes,
 * and encode covers a whole array by delegating to encodeRange.
 */
package com.rallaria.crew.temp.upyun;

/**
 * 使用base64编码的工具
 *
 */
public class Base64 {

    private static final char[] BASE64_CHARS;
    /**
     * Maps each 7-bit character code to its 6-bit value, with -1 for every code outside the
     * alphabet.
     */
    private static final byte[] DECODE_TABLE;
    /**
     * new line string: %n
     */
    private static final String LINE_SEPARATOR;

    static {

        LINE_SEPARATOR = System.getProperty("line.separator");
        BASE64_CHARS = new char[64];
        // One counter runs across all the fills: upper case takes indices 0-25, lower case 26-51
        // and digits 52-61, followed by '+' at 62 and '/' at 63.
        char i = 0;
        for (char ch = 'A'; i < 26; i++) {
            BASE64_CHARS[i] = ch++;
        }
        for (char ch = 'a'; i < 52; i++) {
            BASE64_CHARS[i] = ch++;
        }
        for (char ch = '0'; i < 62; i++) {
            BASE64_CHARS[i] = ch++;
        }
        BASE64_CHARS[i++] = '+';
        BASE64_CHARS[i] = '/';

        DECODE_TABLE = new byte[128];
        for (i = 0; i < DECODE_TABLE.length; i++) {
            DECODE_TABLE[i] = -1;
        }
        for (i = 0; i < 64; i++) {
            DECODE_TABLE[BASE64_CHARS[i]] = (byte) i;
        }
    }

    /**
     * 将一个字符串进行base64编码，返回编码后的内容
     * @param srcStr
     *            待编码的字符串
     * @return 返回编码后的结果
     */
    public static String encodeString(String srcStr) {
    	// getBytes uses the platform default charset, so non-ASCII text can encode differently
    	// under different defaults.
    	return new String(encode(srcStr.getBytes()));
    }
    
    /**
     * Encodes the whole byte array.
     * 
     * @param srcData byte array
     * @return Encoded array of chars.
     */
    public static char[] encode(byte[] srcData) {
        return encodeRange(srcData, 0, srcData.length);
    }



    /**
     * Encodes srcLength bytes starting at srcOffset, padding the last group with '='.
     */
    public static char[] encodeRange(byte[] srcData, int srcOffset, int srcLength) {

        // dstLength counts only the characters that carry data; for example, 4 bytes give (16+2)/3
        // = 6 while dst holds (4+2)/3*4 = 8, so the last two positions become '='.
        int dstLength = (srcLength * 4 + 2) / 3;
        char[] dst = new char[(srcLength + 2) / 3 * 4];

        int ss = srcOffset;
        int se = srcOffset + srcLength;
        int ds = 0;

        while (ss < se) {
            int sval = srcData[ss++] & 0xff;
            // A missing second or third byte in the final group is read as zero, and the padding
            // check then overwrites the characters it would affect.
            int sval2 = 0;
            if (ss < se) {
                sval2 = srcData[ss++] & 0xff;
            }
            int sval3 = 0;
            if (ss < se) {
                sval3 = srcData[ss++] & 0xff;
            }
            // The three 8-bit values are split into four 6-bit indices, each between 0 and 63.
            byte b0 = (byte) (sval >>> 2);
            byte b1 = (byte) ((sval & 0x3) << 4 | sval2 >>> 4);
            byte b2 = (byte) ((sval2 & 0xf) << 2 | sval3 >>> 6);
            byte b3 = (byte) (sval3 & 0x3f);
            dst[ds++] = BASE64_CHARS[b0];
            dst[ds++] = BASE64_CHARS[b1];
            dst[ds] = ds < dstLength ? BASE64_CHARS[b2] : '=';
            ds++;
            dst[ds] = ds < dstLength ? BASE64_CHARS[b3] : '=';
            ds++;
        }

        return dst;
    }

}
