/*
 * Handles the upload button of the resume dialog shown for a failed upload.
 */
package com.rallaria.crew.view.album.eventalbum;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class ResumeUploadCallback implements MaterialDialog.SingleButtonCallback {
    final EventAlbumActivity activity;

    ResumeUploadCallback(EventAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // The upload restarts and the button is relabelled only when the service accepts the
        // reset; otherwise the tap has no effect.
        boolean can = activity.uploadService.resetUpload(activity.albumId);
        if (can) {
            activity.uploadService.startUpload(activity.albumId);
            activity.updateUploadButton();
        }
    }
}
