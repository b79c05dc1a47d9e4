/*
 * Receives a decoded bitmap once an image fetch has finished.
 */
package com.rallaria.crew.temp.image;

import android.graphics.Bitmap;

public interface BitmapCallback {
    public void onBitmapReady(Bitmap bitmap);
}
