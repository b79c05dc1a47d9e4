/*
 * Declares a single parameterless Retrofit POST that returns the notification list as an RxJava
 * Observable.
 */
package com.rallaria.crew.model.notification;

import com.rallaria.crew.bean.Notification;

import java.util.List;

import retrofit2.http.POST;

import rx.Observable;

public interface NotificationApi {

    /**
     * 获取通知列表
     */
    @POST("crew-notify-list") Observable<List<Notification>> getNotificationList();

}
