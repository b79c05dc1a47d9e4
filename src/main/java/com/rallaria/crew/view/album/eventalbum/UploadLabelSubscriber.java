/*
 * Resets the activity's upload button text to the fixed upload-photos label each time the
 * subscribed stream emits a Long.
 */
package com.rallaria.crew.view.album.eventalbum;

import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

class UploadLabelSubscriber extends SimpleSubscriber {
    final EventAlbumActivity activity;

    UploadLabelSubscriber(EventAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        showUploadLabel((Long) o);
    }

    public void showUploadLabel(Long o) {
        activity.uploadText.setText("上传照片");
    }
}
