/*
 * Stops the activity's refresh spinner and, only if the message is neither null nor empty, shows
 * it as a toast.
 */
package com.rallaria.crew.view.album.eventalbum;

import android.text.TextUtils;

import com.rallaria.crew.temp.image.ToastUtil;

class StopRefreshAndToastRunnable implements Runnable {
    final EventAlbumActivity activity;
    final String message;

    StopRefreshAndToastRunnable(EventAlbumActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(false);
        if (!TextUtils.isEmpty(message)) ToastUtil.show(message);
    }
}
