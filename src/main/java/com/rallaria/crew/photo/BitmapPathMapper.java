/*
 * Acts as the map step of AuthorizeImage.loadImage: it writes each bitmap as a quality 92 JPEG to
 * a file named authorize in the tmp_image cache directory and emits that path.
 */
package com.rallaria.crew.photo;

import android.graphics.Bitmap;

import com.rallaria.crew.temp.image.AppManager;

import java.io.File;
import java.io.IOException;

import rx.functions.Func1;

class BitmapPathMapper implements Func1<Bitmap, String> {
    final AuthorizeImage owner;

    BitmapPathMapper(AuthorizeImage authorizeImage) {
        super();

        owner = authorizeImage;
    }

    @Override
    public String call(Bitmap bitmap) {
        return saveAndGetPath(bitmap);
    }

    public String saveAndGetPath(Bitmap authorizeBitmap) {
        // The file name is fixed, so each load overwrites the previous file.
        String path = new File(AppManager.getAppCacheDir("tmp_image"), "authorize").getPath();
        try {
            AuthorizeImage.saveBitmap(authorizeBitmap, path, 92);
        } catch (IOException e) {
            // Func1.call cannot throw checked exceptions, so the unchecked wrapper lets Rx route
            // the failure to onError.
            throw new RuntimeException(e);
        }
        return path;
    }
}
