/*
 * Hands each fetched, stamped and cached one-key info to the presenter's OneKeyInfoCallback on the
 * main thread.
 */
package com.rallaria.crew.presenter.onekey;

import com.rallaria.crew.bean.OneKeyInfo;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

class OneKeySubscriber extends SimpleSubscriber<OneKeyInfo> {
    final OneKeyPresenter presenter;

    OneKeySubscriber(OneKeyPresenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void onNext(OneKeyInfo oneKeyInfo) {
        showOneKeyInfo(oneKeyInfo);
    }

    public void showOneKeyInfo(OneKeyInfo oneKeyInfo) {
        presenter.view.onOneKeyInfoReceived(oneKeyInfo);
    }
}
