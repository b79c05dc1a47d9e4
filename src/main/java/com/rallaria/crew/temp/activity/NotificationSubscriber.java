/*
 * Subscriber for the AboutUsActivity notification stream. A delivered list is not read but
 * triggers AppManager.checkAppUpdate with the activity, and an error is only logged by its
 * message.
 */
package com.rallaria.crew.temp.activity;

import com.rallaria.crew.bean.Notification;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;
import com.rallaria.crew.temp.image.AppManager;
import com.rallaria.crew.temp.image.LogUtils;

import java.util.List;

class NotificationSubscriber extends SimpleSubscriber {

    final AboutUsActivity activity;

    NotificationSubscriber(AboutUsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onNext(Object data) {
        onNotificationsLoaded((List<Notification>) data);
    }

    public void onNotificationsLoaded(List<Notification> data) {
        AppManager.checkAppUpdate(true, activity);
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.logErrorAndReturn(e.getMessage());
    }
}
