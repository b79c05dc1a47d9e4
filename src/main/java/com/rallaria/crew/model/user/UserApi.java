/*
 * Declares Retrofit form-POST calls for user data. A single-user lookup by option and touid names
 * UserAllInfoAdapter and the "user" data key in its annotations, and a batch call returns a list
 * of users.
 */
package com.rallaria.crew.model.user;

import com.rallaria.crew.bean.User;
import com.rallaria.crew.bean.UserInfoResult;
import com.rallaria.crew.http.annotation.Adapter;
import com.rallaria.crew.http.annotation.Data;
import com.rallaria.crew.model.adapter.UserAllInfoAdapter;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface UserApi {

    /**
     * 获取用户信息
     */
    @FormUrlEncoded @Adapter(adapter = UserAllInfoAdapter.class) @Data("user") @POST("user.aspx")
    Observable<UserInfoResult> getUserInfo(@Field("option") String option, @Field("touid") int touid);

    /**
     * Batch lookup that passes uids and fields each as one string, so joining several values is
     * the caller's job.
     */
    @FormUrlEncoded @POST("User/UserGetList.aspx")
    Observable<List<User>> getUserList(@Field("uids") String uids, @Field("fields") String fields);

}
