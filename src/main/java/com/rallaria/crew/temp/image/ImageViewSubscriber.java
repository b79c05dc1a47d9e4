/*
 * Receives a decoded bitmap from the Fresco pipeline and shows it in one ImageView.
 */
package com.rallaria.crew.temp.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

class ImageViewSubscriber extends BaseBitmapDataSubscriber {
    final ImageLoader loader;
    final ImageView imageView;

    ImageViewSubscriber(final ImageLoader loader,ImageView imageView) {
        this.loader = loader;
        this.imageView = imageView;
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        // Delivery happens off the UI thread, so the bitmap is posted to the view's thread via
        // SetBitmapTask.
        imageView.post(new SetBitmapTask(this, bitmap));
    }

    /**
     * Failures leave the view unchanged.
     */
    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
    }
}
