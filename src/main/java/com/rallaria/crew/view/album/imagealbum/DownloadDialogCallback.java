/*
 * On confirming the save dialog, finds the shown photo's file in the image cache and copies it
 * into the app's IMAGE cache folder under a .jpg name, reporting through SaveResultListener. If
 * neither cache lookup finds a file, nothing happens.
 */
package com.rallaria.crew.view.album.imagealbum;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.temp.image.AppManager;
import com.rallaria.crew.temp.image.FileUtils;
import com.rallaria.crew.temp.image.ImageLoader;

import java.io.File;

class DownloadDialogCallback extends MaterialDialog.ButtonCallback {
    final ImagesActivity activity;
    DownloadDialogCallback(ImagesActivity activity) {
        super();
        this.activity=activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        File u = ImageLoader.getInstance().getCachedFile(activity.currentPhotoUrl);
        if (u == null) {
            u = ImageLoader.getInstance().getCachedFile(activity.currentPhotoUrl+"!width540.webp");
        }
        if (u != null) {
            String srcPath = u.getParent();
            String srcName = u.getPath();
            // Keeps the cached file's own name and adds .jpg, e.g. parent /c/img and path
            // /c/img/ab12 give ab12.jpg.
            String destinationFileName = srcName.substring(srcPath.length() + 1,
                    srcName.length()) + ".jpg";
            if (u != null && u.exists()) {
                String p = AppManager.getAppCacheDir("IMAGE");
                FileUtils.copyFile(u, new File(p),
                        destinationFileName, new SaveResultListener(this));
            }

        }
    }
}
