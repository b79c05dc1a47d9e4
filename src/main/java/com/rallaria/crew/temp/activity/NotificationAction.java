/*
 * RxJava side-effect action for AboutUsActivity that writes each received notification list into a
 * new NotificationCache. call casts its raw argument, so the stream must emit List<Notification>.
 */
package com.rallaria.crew.temp.activity;

import com.rallaria.crew.bean.Notification;
import com.rallaria.crew.model.notification.NotificationCache;

import java.util.List;

import rx.functions.Action1;

class NotificationAction implements Action1 {

    final AboutUsActivity activity;

    NotificationAction(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object data) {
        saveNotifications((List<Notification>) data);
    }

    public void saveNotifications(List<Notification> notifications) {
        NotificationCache cache = new NotificationCache();
        cache.saveNotifications(notifications);
    }
}
