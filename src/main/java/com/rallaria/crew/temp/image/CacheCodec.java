package com.rallaria.crew.temp.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Values with an age limit carry a prefix "<saved millis>-<max age seconds> " in front of the data;
 * values without it never expire and are returned as they are.
 */
public class CacheCodec {

    private static final char SEPARATOR = ' ';
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static boolean isEmpty(String text) {
        return isEmpty(text.getBytes(UTF8));
    }

    public static String decode(String text) {
        return new String(decode(text.getBytes(UTF8)), UTF8);
    }

    /**
     * True when the data has an age prefix and its age is over.
     */
    public static boolean isEmpty(byte[] data) {
        long[] header = header(data);
        return header != null && System.currentTimeMillis() > header[0] + header[1] * 1000;
    }

    public static byte[] decode(byte[] data) {
        int start = header(data) == null ? 0 : indexOf(data, SEPARATOR) + 1;
        return Arrays.copyOfRange(data, start, data.length);
    }

    public static byte[] encode(int maxAge, byte[] data) {
        byte[] prefix = (System.currentTimeMillis() + "-" + maxAge + SEPARATOR).getBytes(UTF8);
        byte[] result = new byte[prefix.length + data.length];
        System.arraycopy(prefix, 0, result, 0, prefix.length);
        System.arraycopy(data, 0, result, prefix.length, data.length);
        return result;
    }

    public static byte[] encode(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static Bitmap decodeBitmap(byte[] data) {
        return data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * Saved time and max age of a prefixed value, or null when the data has no prefix.
     */
    private static long[] header(byte[] data) {
        int space = indexOf(data, SEPARATOR);
        if (space < 15 || space > 40) {
            return null;
        }
        String head = new String(data, 0, space, UTF8);
        int dash = head.indexOf('-');
        try {
            return new long[]{Long.parseLong(head.substring(0, dash)), Long.parseLong(head.substring(dash + 1))};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int indexOf(byte[] data, char c) {
        for (int i = 0; i < data.length && i < 41; i++) {
            if (data[i] == c) {
                return i;
            }
        }
        return -1;
    }
}
