/*
 * Declares the Retrofit form-POST calls for event roll call: checking in, paging through the
 * checked-in list, creating a roll call with a time window and a location, emailing results, and
 * fetching roll-call info. Every call names the event by a string event_id. The three calls marked
 * @MsgData declare Observable<String> rather than a bean type.
 */
package com.rallaria.crew.model.eventcheckin;

import com.rallaria.crew.bean.EventSignInfo;
import com.rallaria.crew.bean.SignUser;
import com.rallaria.crew.http.annotation.MsgData;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface EventCheckinApi {

    /**
     * 签到
     */
    @MsgData @FormUrlEncoded @POST("crew-event-check-in-app") Observable<String> checkIn(@Field("event_id") String event_id);

    /**
     * 点名列表
     */
    @FormUrlEncoded @POST("crew-event-check-in-list-app") Observable<List<SignUser>> getCheckInList(@Field("event_id") String event_id, @Field("page") int page, @Field("pagesize") int pagesize);

    /**
     * 创建点名
     */
    @MsgData @FormUrlEncoded @POST("crew-event-create-check-in-app") Observable<String> createCheckIn(
            @Field("event_id") String event_id, @Field("crewid") int crewid,
            @Field("sign_start") int sign_start, @Field("sign_end") int sign_end,
            @Field("sign_lat") double sign_lat, @Field("sign_lng") double sign_lng, @Field("sign_location") String sign_location);

    /**
     * 发送点名邮件
     */
    @MsgData @FormUrlEncoded @POST("crew-event-send-email-app") Observable<String> sendCheckInEmail(
            @Field("event_id") String event_id, @Field("crewid") int crewid, @Field("send_type") int send_type,
            @Field("to_email") String to_email);

    /**
     * Returns one event's roll-call settings as an EventSignInfo bean, with event_id as its only
     * form field.
     */
    @FormUrlEncoded @POST("crew-event-check-in-info-app") Observable<EventSignInfo> getCheckInInfo(@Field("event_id") String event_id);

}
