/*
 * Finds UTF-16 units to treat as emoji in a String. isEmojiCharacter accepts a unit outside a set
 * of allowed ranges or one in the fixed list checked by isSingleEmojiCharacter. containsEmoji
 * stops at the first such unit, while indexOfEmoj collects their positions with one index per
 * surrogate pair.
 */
package com.fennetec;

import java.util.ArrayList;
import java.util.List;

// 表情解析
public class EmojParser {

    public static List<Integer> indexOfEmoj(String str) {
        List<Integer> list = new ArrayList<Integer>();
        List<Integer> emjoinums = new ArrayList<Integer>();
        for (int i = 0; i < str.length(); i++) {
            char item = str.charAt(i);
            if (isEmojiCharacter(item)) {
                if (isSingleEmojiCharacter(item)) {
                    list.add(i);
                } else if (Character.isHighSurrogate(item) || Character.isLowSurrogate(item)) {
                    emjoinums.add(i);
                } else {
                    list.add(i);
                }
            }
        }
        // Walking from the end removes every odd position in the surrogate list without shifting
        // entries not yet visited. This leaves the first unit of each pair as long as surrogates
        // arrive in pairs: for indices [3, 4, 7, 8] it removes positions 3 and 1, leaving [3, 7].
        for (int i = emjoinums.size(); i >= 0; i--) {
            if (i % 2 > 0 && i < emjoinums.size()) {
                emjoinums.remove(i);
            }
        }
        // Pair starts come first and single-unit hits after them, so the result is not in text
        // order.
        emjoinums.addAll(list);
        return emjoinums;
    }

    public static boolean containsEmoji(String source) {
        if (source == null || source.equals("")) {
            return false;
        }
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (isEmojiCharacter(codePoint)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSingleEmojiCharacter(char cp) {
        return (cp == 0x2764 || cp == 0x2755 || cp == 0x2754 || cp == 0x274c
                || cp == 0x2728 || cp == 0x270c || cp == 0x270b || cp == 0x270a
                || cp == 0x2708 || cp == 0x26c4 || cp == 0x26be || cp == 0x26bd
                || cp == 0x26a1 || cp == 0x263a || cp == 0x261d || cp == 0x2615
                || cp == 0x2614 || cp == 0x2601 || cp == 0x2600 || cp == 0x2b55);
    }

    private static boolean isEmojiCharacter(char codePoint) {
        // A char outside the listed ranges qualifies, meaning surrogates, 0xFFFE, 0xFFFF and the
        // control units 0xB, 0xC and 0xE to 0x1F.
        return (!(((codePoint >= 0x0) && (codePoint <= 0x9)) || (codePoint == 0xA)
                || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF))) || (isSingleEmojiCharacter(codePoint)));
    }

    public static String decode(String decode) {
        return decode;
    }
}
