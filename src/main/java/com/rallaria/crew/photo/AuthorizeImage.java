/*
 * Decodes a drawable resource into a scaled bitmap on the io scheduler, writes it to a cache file
 * as a JPEG through BitmapPathMapper, and emits that file's path on the Android main thread.
 * saveBitmap is the JPEG writer that the mapper calls.
 */
package com.rallaria.crew.photo;

import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;

import java.io.File;
import java.io.FileNotFoundException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthorizeImage {
    public Observable<String> loadImage(@DrawableRes int resId, int size) {
        return Observable.create(new BitmapFetcher(this, resId, size))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .map(new BitmapPathMapper(this))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static void saveBitmap(Bitmap b, String path, int quality) throws FileNotFoundException {
        java.io.FileOutputStream fos = new java.io.FileOutputStream(new File(path));
        b.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        try {
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
