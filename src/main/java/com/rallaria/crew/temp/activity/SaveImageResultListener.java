/*
 * Reports the result of the image copy as a toast. onSuccess shows the returned path. onFailure
 * shows the save_image_to message with the path and requests a media scan of that path.
 */
package com.rallaria.crew.temp.activity;

import com.rallaria.crew.R;
import com.rallaria.crew.temp.image.ImageUtils;
import com.rallaria.crew.temp.image.TextCallback;
import com.rallaria.crew.temp.image.ToastUtil;

class SaveImageResultListener implements TextCallback {

    final SaveImageCallback callback;

    SaveImageResultListener(SaveImageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String filePath) {
        ToastUtil.show(filePath);
    }

    @Override
    public void onFailure(String filePath) {
        ToastUtil.show(callback.activity.getString(R.string.save_image_to, filePath));

        ImageUtils.broadcastMediaScan(filePath, callback.activity);
    }
}
