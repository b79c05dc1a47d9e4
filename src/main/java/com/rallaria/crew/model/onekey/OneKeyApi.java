/*
 * Declares one Retrofit form-POST call that sends its crewIds argument as the option field,
 * returns OneKeyInfo and names "datas" in its @Data annotation.
 */
package com.rallaria.crew.model.onekey;

import com.rallaria.crew.bean.OneKeyInfo;
import com.rallaria.crew.http.annotation.Data;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface OneKeyApi {

    /**
     * 获取一键详情
     */
    @FormUrlEncoded @Data("datas") @POST("oneclickdetails.aspx")
    Observable<OneKeyInfo> getOneKeyDetails(@Field("option") String crewIds);

}
