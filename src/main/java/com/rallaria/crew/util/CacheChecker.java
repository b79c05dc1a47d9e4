package com.rallaria.crew.util;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.rallaria.crew.CrewApp;
import com.rallaria.crew.temp.image.FileCache;

/**
 * Tells whether an image is already stored locally.
 */
public class CacheChecker {

    /**
     * A processed crew face saved by FaceBitmapFunc under this key in the files dir.
     */
    public static boolean isFaceCached(String key) {
        return FileCache.open(CrewApp.getAppContext().getFilesDir()).getBytes(key) != null;
    }

    /**
     * An image of this url in Fresco's main disk cache.
     */
    public static boolean isImageCached(String url) {
        return Fresco.getImagePipelineFactory().getMainDiskStorageCache().hasKey(new SimpleCacheKey(url));
    }
}
