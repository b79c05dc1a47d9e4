/*
 * Saves each fetched notification list into the presenter's NotificationCache as a side step of
 * the load stream, before the list reaches the view.
 */
package com.rallaria.crew.presenter.notification;

import com.rallaria.crew.bean.Notification;

import java.util.List;

import rx.functions.Action1;

class NotificationCacheAction implements Action1<List<Notification>> {

    final NotificationPresenter presenter;


    NotificationCacheAction(NotificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(List<Notification> notifications) {
        cacheNotifications(notifications);
    }

    public void cacheNotifications(List<Notification> notifications) {
        presenter.cache.saveNotifications(notifications);
    }
}
