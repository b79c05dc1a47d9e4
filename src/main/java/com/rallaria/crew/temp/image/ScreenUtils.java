/*
 * Caches screen height, width and density in static fields on first use, where 0 means not yet
 * read. Later calls return that first reading even if the display changes.
 */
package com.rallaria.crew.temp.image;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.rallaria.crew.CrewApp;

public class ScreenUtils {
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    private static float density = 0;

    /**
     * 获得屏幕高度
     */
    public static int getScreenHeight() {
        if (screenHeight == 0) {
            WindowManager wm = (WindowManager) CrewApp.getInstance().getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            screenHeight = display.getHeight();
        }
        return screenHeight;
    }

    /**
     * 获得屏幕宽度
     */
    public static int getScreenWidth() {
        if (screenWidth == 0) {
            WindowManager wm = (WindowManager) CrewApp.getInstance().getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            screenWidth = display.getWidth();
        }
        return screenWidth;
    }

    /**
     * dp转px
     */
    public static int dpToPx(Context context, float dpValue) {
        if (density == 0) {
            // The density comes from the first context passed. Later contexts are ignored.
            density = context.getResources().getDisplayMetrics().density;
        }
        // The result is truncated: 10 dp at density 1.5 gives 15, and 3 dp gives 4.5, which
        // becomes 4.
        return (int) (dpValue * density);
    }
}
