package com.rallaria.crew.temp.image;

import com.rallaria.crew.bean.User;
import com.rallaria.crew.util.PinyinUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Name search and pinyin order of user lists.
 */
public class TextMatcher {

    /**
     * True when the user's nick or remark contains the query, ignoring case.
     */
    public static boolean matches(User user, String query) {
        if (user == null || query == null) {
            return false;
        }
        String q = query.trim().toLowerCase(Locale.getDefault());
        return contains(user.nick, q) || contains(user.remark, q);
    }

    private static boolean contains(String text, String query) {
        return text != null && text.toLowerCase(Locale.getDefault()).contains(query);
    }

    /**
     * A new list sorted by the nick's first pinyin letter, then by the nick in GBK order (which is
     * pinyin order for common characters).
     */
    public static List<User> sort(List<User> users) {
        List<User> sorted = new ArrayList<User>(users);
        Collections.sort(sorted, new PinyinComparator());
        return sorted;
    }

    private static class PinyinComparator implements Comparator<User> {
        private final Charset gbk = Charset.forName("GBK");

        @Override
        public int compare(User a, User b) {
            char la = Character.toUpperCase(PinyinUtils.firstPinyinChar(a.nick));
            char lb = Character.toUpperCase(PinyinUtils.firstPinyinChar(b.nick));
            if (la != lb) {
                return la - lb;
            }
            byte[] x = String.valueOf(a.nick).getBytes(gbk);
            byte[] y = String.valueOf(b.nick).getBytes(gbk);
            for (int i = 0; i < x.length && i < y.length; i++) {
                int d = (x[i] & 0xff) - (y[i] & 0xff);
                if (d != 0) {
                    return d;
                }
            }
            return x.length - y.length;
        }
    }
}
