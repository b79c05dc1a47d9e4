/*
 * Declares the Retrofit call that posts device_token as a form field and emits the reply as a
 * String.
 */
package com.rallaria.crew.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface SessionApi {
    @FormUrlEncoded
    @POST("crew-user-sess-li")
    Observable<String> saveDeviceToken(@Field("device_token") String deviceToken);
}
