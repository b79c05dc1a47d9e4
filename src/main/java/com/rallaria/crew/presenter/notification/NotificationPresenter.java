/*
 * Fetches the notification list from the API, caches it and hands it to the NotificationCallback
 * view.
 */
package com.rallaria.crew.presenter.notification;

import com.rallaria.crew.bean.annotation.MVPView;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.model.notification.NotificationApi;
import com.rallaria.crew.model.notification.NotificationCache;
import com.rallaria.crew.view.notification.NotificationCallback;

import rx.android.schedulers.AndroidSchedulers;

public class NotificationPresenter {

    @MVPView
    NotificationCallback view;

    NotificationCache cache;

    private NotificationApi api;

    public NotificationPresenter(NotificationCallback view) {
        this.view = view;
        this.cache = new NotificationCache();
        this.api = new ProdCrewClient().createService(NotificationApi.class);
    }

    public void loadNotifications() {
        // Here observeOn comes before doOnNext, so the cache write runs on the main thread, and
        // for each list it finishes before NotificationSubscriber shows that same list.
        api.getNotificationList()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new NotificationCacheAction(this))
                .subscribe(new NotificationSubscriber(this));

    }

}
