/*
 * Retrofit interface for event member work. It fetches the join list page by page and sends an SMS
 * or an email about an event. The two send calls are marked @MsgData and return
 * Observable<String>.
 */
package com.rallaria.crew.model.event;

import com.rallaria.crew.bean.EventMember;
import com.rallaria.crew.http.annotation.Adapter;
import com.rallaria.crew.http.annotation.MsgData;
import com.rallaria.crew.model.adapter.JoinListAdapter;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface EventMemberApi {
    @Adapter(adapter = JoinListAdapter.class)
    @POST("crew-event-join-list-app")
    @FormUrlEncoded()
    Observable<List<EventMember>> getEventJoinList(@Field("event_id") String event_id,
                                                   @Field("page") int page,
                                                   @Field("pagesize") int pagesize);

    /**
     * All recipients go in the single to_phones string, together with the message text in
     * send_content.
     */
    @MsgData
    @POST("crew-event-send-sms-app")
    @FormUrlEncoded()
    Observable<String> sendEventSms(@Field("event_id") String event_id,
                                    @Field("to_phones") String to_phones,
                                    @Field("send_content") String send_content);

    /**
     * Unlike the SMS call, this one also sends crewid, and it sends an int send_type instead of
     * message text.
     */
    @MsgData
    @POST("crew-event-send-email-app")
    @FormUrlEncoded()
    Observable<String> sendEventEmail(@Field("crewid") int crewid,
                                      @Field("event_id") String event_id,
                                      @Field("to_email") String to_email,
                                      @Field("send_type") int send_type);

}
