/*
 * Handles a successful delete result by showing a success toast, setting result code 1 for the
 * launching screen and closing the ImageActivity.
 */
package com.rallaria.crew.temp.activity;

import com.rallaria.crew.temp.subscriber.SimpleSubscriber;
import com.rallaria.crew.temp.image.AppManager;

class DeleteImageSubscriber extends SimpleSubscriber<Object> {

    final ImageActivity activity;

    DeleteImageSubscriber(ImageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        AppManager.showToast("删除成功");
        activity.setResult(1);
        activity.finish();
    }
}
