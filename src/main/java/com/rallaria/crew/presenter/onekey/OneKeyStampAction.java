/*
 * Stamps fetched one-key info with the fetch time and saves it to the presenter's cache.
 */
package com.rallaria.crew.presenter.onekey;

import com.rallaria.crew.bean.OneKeyInfo;

import rx.functions.Action1;

class OneKeyStampAction implements Action1<OneKeyInfo> {
    final OneKeyPresenter presenter;

    OneKeyStampAction(OneKeyPresenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void call(OneKeyInfo oneKeyInfo) {
        stampAndCache(oneKeyInfo);
    }

    public void stampAndCache(OneKeyInfo oneKeyInfo) {
        // fetch time in seconds
        oneKeyInfo.lasttime = (int) (System.currentTimeMillis() / 1000);
        presenter.cache.saveOneKeyInfo(oneKeyInfo);
    }
}
