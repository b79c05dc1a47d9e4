/*
 * Reads strings and colors through CrewApp's application context, so callers need no Context of
 * their own. getString fills its format arguments into the resource string.
 */
package com.rallaria.crew.temp.image;

import android.support.annotation.ColorRes;

import com.rallaria.crew.CrewApp;

public class ResourceUtils {

    /**
     * 同getString
     */
    public static String getString(final int id, final Object... objs) {
        return CrewApp.getInstance().getApplicationContext().getString(id, objs);
    }

    /**
     * 同getColor
     */
    public static int getColor(@ColorRes int color) {
        return CrewApp.getInstance().getApplicationContext().getResources().getColor(color);
    }
}
