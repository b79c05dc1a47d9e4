/*
 * Stand-in for the Rong Cloud IM kit logger (io.rong.imkit.RLog), written from the project's callers:
 * writes to android.util.Log.
 */
package io.rong.imkit;

import android.util.Log;

public class RLog {

    public static void d(Object obj, String tag, String msg) {
        Log.d(obj == null ? "RLog" : obj.getClass().getSimpleName(), tag + ": " + msg);
    }
}
