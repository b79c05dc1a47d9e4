/*
 * Adapts a Fresco decoded-image data source to a BitmapCallback, handing over the bitmap of a
 * finished result.
 */
package com.rallaria.crew.temp.image;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;

class CallbackSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {
    final BitmapCallback callback;
    final ImageLoader loader;

    CallbackSubscriber(ImageLoader loader,BitmapCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        // Intermediate results are skipped, so only the final image reaches the callback.
        if (!dataSource.isFinished()) {
            return;
        }
        CloseableReference<CloseableImage> result = dataSource.getResult();
        try {
            if (result != null) {
                if ((result.get() instanceof CloseableBitmap) && callback != null) {
                    // This runs on the subscriber's executor thread. The callback must use the
                    // bitmap before returning, since the reference is closed right after.
                    callback.onBitmapReady(((CloseableBitmap) result.get()).getUnderlyingBitmap());
                }
            }
        } finally {
            CloseableReference.closeSafely(result);
        }
    }

    /**
     * Failures are dropped, so the callback is never told about them.
     */
    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
    }
}
