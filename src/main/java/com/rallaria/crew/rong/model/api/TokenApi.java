/*
 * Requests a token for the named user with a form-encoded POST, sending the portrait URI and a
 * force-update flag as text fields.
 */
package com.rallaria.crew.rong.model.api;

import com.rallaria.crew.rong.model.bean.TokenBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface TokenApi {

    @POST("rim-my-token")
    @FormUrlEncoded
    Observable<TokenBean> fetchToken(@Field("name") String userName, @Field("portraitUri") String portraitUri, @Field("force-update") String forceUpdate);
}
