/*
 * Dialog button handler that drops the album's pending local photos and cancels their upload. It
 * reads and changes state held by EventAlbumActivity, including the static photoDatas list that
 * the screen's grid shows, then refreshes the upload button whichever branch ran.
 */
package com.rallaria.crew.view.album.eventalbum;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.temp.image.LogUtils;
import com.rallaria.crew.temp.image.ToastUtil;

class DeletePhotosClickCallback implements MaterialDialog.SingleButtonCallback {
    final EventAlbumActivity activity;

    DeletePhotosClickCallback(EventAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

        if (!activity.uploadService.hasUploadInfo(activity.albumId)) {
            ToastUtil.show("没有上传任务");
        } else if (activity.pendingPhotos != null && activity.pendingPhotos.size() > 0) {
            // Removing from the shared list must come before notifyDataSetChanged, or the grid
            // redraws with the cancelled photos still in it.
            EventAlbumActivity.photoDatas.removeAll(activity.pendingPhotos);
            activity.adapter.notifyDataSetChanged();
            activity.updateEmptyView();
            activity.uploadService.cancelUpload(activity.albumId);
            activity.presenter.clearCache(activity.albumId);
            LogUtils.logErrorAndReturn("mPhotoSize ---->" + EventAlbumActivity.photoDatas.size());
        }
        // Runs in every branch, including when there was no upload task or nothing was pending.
        activity.updateUploadButton();

    }

}
