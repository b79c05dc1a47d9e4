/*
 * Retrofit interface for joining a crew event or cancelling a join. Both calls post crewid and
 * event_id, joining also sends key_value, and both are marked @MsgData and return
 * Observable<String>.
 */
package com.rallaria.crew.model.event;

import com.rallaria.crew.http.annotation.MsgData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface EventJoinApi {
    /**
     * 报名活动 crew-event-join-app
     */
    @MsgData
    @POST("crew-event-join-app")
    @FormUrlEncoded()
    Observable<String> joinEvent(@Field("crewid") int crewid, @Field("event_id") String event_id, @Field("key_value") String key_value);

    /**
     * 取消报名 crew-event-join-cancle-app
     */
    @MsgData
    @POST("crew-event-join-cancle-app")
    @FormUrlEncoded()
    Observable<String> cancelEventJoin(@Field("crewid") int crewid, @Field("event_id") String event_id);
}
