/*
 * Reports the outcome of the file copy started by DownloadDialogCallback as a toast. onSuccess
 * shows the message as is. onFailure puts it into the save_image_to text and also passes it to
 * ImageUtils.broadcastMediaScan with the activity.
 */
package com.rallaria.crew.view.album.imagealbum;

import com.rallaria.crew.R;
import com.rallaria.crew.temp.image.AppManager;
import com.rallaria.crew.temp.image.ImageUtils;
import com.rallaria.crew.temp.image.TextCallback;

class SaveResultListener implements TextCallback {
    final DownloadDialogCallback dialogCallback;

    SaveResultListener(DownloadDialogCallback dialogCallback) {
      this.dialogCallback=dialogCallback;
    }

    @Override
    public void onSuccess(String msg) {

        AppManager.showToast(msg);
    }

    @Override
    public void onFailure(String msg) {
        AppManager.showToast(dialogCallback.activity.getString(R.string.save_image_to,msg));
        ImageUtils.broadcastMediaScan(msg,dialogCallback.activity);
    }
}
