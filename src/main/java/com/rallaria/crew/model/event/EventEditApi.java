/*
 * Retrofit interface for creating, cancelling and updating crew events. createEventApply and
 * updateEvent post the same 18 form fields under the same names, so a change to the event form
 * usually has to be made in both. Creating returns Observable<CrewEvent>, while cancelling and
 * updating are marked @MsgData and return Observable<String>.
 */
package com.rallaria.crew.model.event;

import com.rallaria.crew.bean.CrewEvent;
import com.rallaria.crew.http.annotation.MsgData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface EventEditApi {

    /**
     * crewid and event_id come first, as in the cancel and update calls; the times, meter,
     * province_city_code and max_cnt are ints, and lat and lng are doubles.
     */
    @POST("crew-event-new-app")
    @FormUrlEncoded()
    Observable<CrewEvent> createEventApply(
            @Field("crewid") int crewid,
            @Field("event_id") String event_id,
            @Field("title") String title,
            @Field("start_time") int start_time,
            @Field("end_time") int end_time,
            @Field("deadline") int deadline,
            @Field("meter") int meter,
            @Field("province") String province,
            @Field("city") String city,
            @Field("province_city_code") int province_city_code,
            @Field("location") String location,
            @Field("lat") double lat,
            @Field("lng") double lng,
            @Field("apply_notes") String apply_notes,
            @Field("descriptions") String descriptions,
            @Field("cover_img") String cover_img,
            @Field("max_cnt") int max_cnt,
            @Field("key_pair") String key_pair
    );

    /**
     * Only crewid and event_id identify the event to cancel.
     */
    @MsgData
    @POST("crew-event-cancle-app")
    @FormUrlEncoded()
    Observable<String> cancelEventApply(
            @Field("crewid") int crewid,
            @Field("event_id") String event_id
    );

    /**
     * Sends the whole field set rather than just the changed fields, so every value must be filled
     * in from the current event.
     */
    @MsgData
    @POST("crew-event-update-app")
    @FormUrlEncoded()
    Observable<String> updateEvent(
            @Field("crewid") int crewid,
            @Field("event_id") String event_id,
            @Field("title") String title,
            @Field("start_time") int start_time,
            @Field("end_time") int end_time,
            @Field("deadline") int deadline,
            @Field("meter") int meter,
            @Field("province") String province,
            @Field("city") String city,
            @Field("province_city_code") int province_city_code,
            @Field("location") String location,
            @Field("lat") double lat,
            @Field("lng") double lng,
            @Field("apply_notes") String apply_notes,
            @Field("descriptions") String descriptions,
            @Field("cover_img") String cover_img,
            @Field("max_cnt") int max_cnt,
            @Field("key_pair") String key_pair
    );
}
