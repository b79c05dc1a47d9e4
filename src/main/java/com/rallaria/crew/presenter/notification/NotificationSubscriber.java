/*
 * Delivers each fetched notification list, already cached, to the presenter's view on the main
 * thread.
 */
package com.rallaria.crew.presenter.notification;

import com.rallaria.crew.bean.Notification;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

import java.util.List;

class NotificationSubscriber extends SimpleSubscriber<List<Notification>> {

    final NotificationPresenter presenter;

    NotificationSubscriber(NotificationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(List<Notification> notifications) {
        showNotifications(notifications);
    }

    public void showNotifications(List<Notification> notifications) {
        presenter.view.onNotifications(notifications);
    }
}
