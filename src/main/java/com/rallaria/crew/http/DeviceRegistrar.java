/*
 * Builds the session API through ProdCrewClient, posts a device token, and delivers the reply to
 * DeviceTokenSubscriber on the Android main thread.
 */
package com.rallaria.crew.http;

import com.rallaria.crew.http.client.ProdCrewClient;

import rx.android.schedulers.AndroidSchedulers;

public class DeviceRegistrar {
    //上传device_token
    public static void uploadDeviceToken() {
        new ProdCrewClient().createService(SessionApi.class)
                .saveDeviceToken("device")
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DeviceTokenSubscriber());
    }
}
