/*
 * Stand-in for the Rong Cloud IM kit emoji helper (io.rong.imkit.util.AndroidEmoji), written from the
 * project's callers: the stand-in draws emoji as the text's own characters, so ensure() returns the
 * text unchanged.
 */
package io.rong.imkit.util;

import android.text.Spannable;

public class AndroidEmoji {

    public static Spannable ensure(Spannable text) {
        return text;
    }
}
