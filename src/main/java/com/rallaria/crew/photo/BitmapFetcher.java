/*
 * Serves as the source of the stream in AuthorizeImage.loadImage. Each subscription decodes the
 * resource scaled to size, emits it once and completes, or passes the failure to onError instead.
 */
package com.rallaria.crew.photo;

import android.graphics.Bitmap;

import com.rallaria.crew.temp.image.ImageUtils;

import rx.Observable;
import rx.Subscriber;

class BitmapFetcher implements Observable.OnSubscribe<Bitmap> {
    final AuthorizeImage owner;

    final int resId;
    final int size;

    BitmapFetcher(AuthorizeImage authorizeImage, int resId, int size) {
        super();

        owner = authorizeImage;
        this.resId = resId;
        this.size = size;
    }

    @Override
    public void call(Subscriber<? super Bitmap> subscriber) {
        fetchBitmap(subscriber);
    }

    public void fetchBitmap(Subscriber<? super Bitmap> subscriber) {
        try {
            subscriber.onNext(
                    ImageUtils.decodeScaledResource(resId, size));
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
            // Returning here skips onCompleted, because an Rx stream that has signalled an error
            // must not also complete.
            return;
        }
        subscriber.onCompleted();
    }
}
