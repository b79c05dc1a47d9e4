/*
 * Runnable that ShareSubscriber posts to the UI thread when sharing cannot go ahead; it shows a
 * failure toast and dismisses the loading dialog.
 */
package com.rallaria.crew.temp.activity;

import com.rallaria.crew.temp.image.ToastUtil;

class ShowShareFailureTask implements Runnable {
    final ShareSubscriber subscriber;

    ShowShareFailureTask(ShareSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void run() {
        ToastUtil.show("分享失败");
        subscriber.activity.progressDialog.dismiss();
    }
}
