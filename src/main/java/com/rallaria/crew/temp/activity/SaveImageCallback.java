/*
 * Positive-button handler of the save dialog that copies the locally cached file for
 * activity.imageUrl into the app's IMAGE cache directory under a .jpg name.
 * SaveImageResultListener reports the outcome. If no cached file exists, nothing happens.
 */
package com.rallaria.crew.temp.activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.temp.image.AppManager;
import com.rallaria.crew.temp.image.FileUtils;
import com.rallaria.crew.temp.image.ImageLoader;

import java.io.File;

class SaveImageCallback extends MaterialDialog.ButtonCallback {
    final ImageActivity activity;

    SaveImageCallback(ImageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        File cachedImage = ImageLoader.getInstance().getCachedFile(activity.imageUrl);
        if (cachedImage != null && cachedImage.exists()) {
            String path = cachedImage.getParent();
            String filePath = cachedImage.getPath();
            // Keeps only what follows the parent path and its separator, the bare cache file name;
            // for example, /c/img/abc123 yields abc123, which is saved as abc123.jpg.
            filePath = filePath.substring(path.length() + 1, filePath.length());
            String fileName = filePath + ".jpg";
            String imagePath = AppManager.getAppCacheDir("IMAGE");
            FileUtils.copyFile(cachedImage, new File(imagePath), fileName,
                    new SaveImageResultListener(this));
        }
    }
}
