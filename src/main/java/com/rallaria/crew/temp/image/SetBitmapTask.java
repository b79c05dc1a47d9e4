/*
 * Runnable posted to an ImageView that sets the bitmap delivered to its ImageViewSubscriber, so
 * the view is touched only on its own thread.
 */
package com.rallaria.crew.temp.image;

import android.graphics.Bitmap;

class SetBitmapTask implements Runnable {
    final Bitmap bitmap;
    final ImageViewSubscriber subscriber;

    SetBitmapTask(ImageViewSubscriber subscriber,Bitmap bitmap) {
        this.subscriber = subscriber;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        subscriber.imageView.setImageBitmap(bitmap);
    }
}
