/*
 * Callback that receives a list of Notification beans in one call.
 */
package com.rallaria.crew.view.notification;

import com.rallaria.crew.bean.Notification;

import java.util.List;

public interface NotificationCallback {
    void onNotifications(List<Notification> notificationList);
}
