/*
 * Loads one-key info from an API client, stamps and caches it, then shows it on the main thread;
 * getCachedOneKeyInfo reads the last saved copy without making a request.
 */
package com.rallaria.crew.presenter.onekey;

import com.rallaria.crew.bean.OneKeyInfo;
import com.rallaria.crew.bean.annotation.MVPView;
import com.rallaria.crew.http.client.TestApiClient;
import com.rallaria.crew.model.onekey.OneKeyApi;
import com.rallaria.crew.model.onekey.OneKeyInfoCache;
import com.rallaria.crew.view.onekey.OneKeyInfoCallback;

import rx.android.schedulers.AndroidSchedulers;

public class OneKeyPresenter implements OneKeyContract {

    @MVPView
    OneKeyInfoCallback view;

    OneKeyApi api;

    OneKeyInfoCache cache;

    public OneKeyPresenter(OneKeyInfoCallback view) {
        this.view = view;
        this.api = new TestApiClient().createService(OneKeyApi.class);
        this.cache = new OneKeyInfoCache();
    }

    @Override
    public void loadOneKeyInfo() {
        // The stamp and cache step runs in doOnNext before observeOn, so it happens on the API's
        // emitting thread and is done before the view sees the object.
        api.getOneKeyDetails("get")
                .doOnNext(new OneKeyStampAction(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OneKeySubscriber(this));
    }

    @Override
    public OneKeyInfo getCachedOneKeyInfo() {
        return cache.getOneKeyInfo();
    }
}
