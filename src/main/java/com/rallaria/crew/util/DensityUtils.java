/*
 * Passes dp-to-pixel conversion on to ScreenUtils under three names, and reads the screen width
 * and height in pixels from the context's display metrics.
 */
package com.rallaria.crew.util;

import android.content.Context;

import com.rallaria.crew.temp.image.ScreenUtils;

/**
 * Screen size and dp conversions, after ScreenUtils.
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        return ScreenUtils.dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return ScreenUtils.dpToPx(context, dp);
    }

    public static int dip2px(Context context, int dp) {
        // The int dp is widened to float for the shared conversion.
        return ScreenUtils.dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
