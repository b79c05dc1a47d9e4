package com.rallaria.crew.view.widget;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Image processing for the crew's image views.
 */
public class CrewImageView {

    /**
     * The bitmap scaled to the given width, keeping its aspect ratio; mode 2 keeps its own height
     * as a background does.
     */
    public static Bitmap processBitmap(Context context, Bitmap bitmap, int width, int mode) {
        if (bitmap.getWidth() == width) {
            return bitmap;
        }
        int height = mode == 2 ? bitmap.getHeight() : bitmap.getHeight() * width / bitmap.getWidth();
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
