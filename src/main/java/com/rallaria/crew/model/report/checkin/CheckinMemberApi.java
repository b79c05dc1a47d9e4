/*
 * Declares two paged Retrofit form-POST calls that list a crew's members who did and did not check
 * in during a cycle. Both calls take the same crewid, cycle and page fields and return lists of
 * CheckinMember.
 */
package com.rallaria.crew.model.report.checkin;

import com.rallaria.crew.bean.CheckinMember;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface CheckinMemberApi {
    /**
     * 获取签到用户列表
     */
    @FormUrlEncoded
    @POST("crew-checkin-users")
    Observable<List<CheckinMember>> getCheckinUsers(@Field("crewid") int crewid, @Field("cycle") String cycle,
                                                          @Field("page") int page);

    /**
     * 获取未签到用户列表
     */
    @FormUrlEncoded
    @POST("crew-not-checkin-users")
    Observable<List<CheckinMember>> getNotCheckinUsers(@Field("crewid") int crewid, @Field("cycle") String cycle,
                                                       @Field("page") int page);

}
