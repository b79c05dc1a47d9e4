/*
 * Handles the keep-uploading button of the cancel-upload dialog. It does nothing, so the running
 * upload continues.
 */
package com.rallaria.crew.view.album.eventalbum;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class KeepUploadCallback implements MaterialDialog.SingleButtonCallback {
    final EventAlbumActivity activity;

    KeepUploadCallback(EventAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

    }
}
