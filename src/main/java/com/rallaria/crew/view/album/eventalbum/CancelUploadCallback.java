/*
 * Handles the cancel button of EventAlbumActivity's cancel-upload dialog by asking the upload
 * service to cancel this album's upload.
 */
package com.rallaria.crew.view.album.eventalbum;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.temp.image.LogUtils;
import com.rallaria.crew.temp.image.ToastUtil;

class CancelUploadCallback implements MaterialDialog.SingleButtonCallback {
    final EventAlbumActivity activity;

    CancelUploadCallback(EventAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // If nothing was canceled, a no-upload-task toast is shown. Otherwise the pending photos
        // leave the shared list, the grid and empty view refresh, and the presenter's cache for
        // the album is cleared.
        boolean canceled = activity.uploadService.cancelUpload(activity.albumId);
        if (!canceled) {
            ToastUtil.show("没有上传任务");
        } else if (activity.pendingPhotos != null && activity.pendingPhotos.size() > 0) {
            EventAlbumActivity.photoDatas.removeAll(activity.pendingPhotos);
            activity.adapter.notifyDataSetChanged();
            activity.updateEmptyView();

            activity.presenter.clearCache(activity.albumId);

            LogUtils.logErrorAndReturn("mPhotoSize ---->" + EventAlbumActivity.photoDatas.size());
        }
        // Runs in every case so the button reflects the new state.
        activity.updateUploadButton();
    }
}
