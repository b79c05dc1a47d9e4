/*
 * Photo download listener that stores the saved file's Uri in RongPhotoActivity's imageUri once a
 * download finishes. Errors leave imageUri unchanged.
 */
package com.rallaria.crew.rong.activity;

import android.net.Uri;

import io.rong.imkit.tools.PhotoFragment;

class RongPhotoDownloadListener implements PhotoFragment.PhotoDownloadListener {

    final RongPhotoActivity activity;

    RongPhotoDownloadListener(RongPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloaded(Uri savePath) {
        this.activity.imageUri = savePath;
    }

    @Override
    public void onDownloadError() {

    }
}
