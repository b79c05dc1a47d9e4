package com.rallaria.crew.util;

import android.icu.text.Transliterator;
import android.os.Build;

import java.nio.charset.Charset;

/**
 * First pinyin letter of a name. From Android 10 ICU spells any Chinese character; before that
 * only the common ones (GB2312 level 1) are known, which GB2312 stores in pinyin order, so the
 * letter follows from the character's code.
 */
public class PinyinUtils {

    private static Transliterator hanLatin;

    private static final Charset GB2312 = Charset.forName("GB2312");

    /**
     * First GB2312 code of each initial; the last value ends level 1.
     */
    private static final int[] STARTS = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6,
            0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
            0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final char[] LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ".toCharArray();

    /**
     * The first character itself when it is not Chinese (a letter, digit or sign), '#' for an
     * empty text or a rare character.
     */
    public static char firstPinyinChar(String text) {
        if (text == null || text.length() == 0) {
            return '#';
        }
        char c = text.charAt(0);
        if (c < 0x80) {
            return c;
        }
        if (Build.VERSION.SDK_INT >= 29) {
            String latin = hanLatin().transliterate(String.valueOf(c));
            char l = latin.length() > 0 ? latin.charAt(0) : '#';
            return l < 0x80 && Character.isLetter(l) ? l : '#';
        }
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length != 2) {
            return '#';
        }
        int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= STARTS[i] && code < STARTS[i + 1]) {
                return LETTERS[i];
            }
        }
        return '#';
    }

    private static synchronized Transliterator hanLatin() {
        if (hanLatin == null) {
            hanLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return hanLatin;
    }
}
