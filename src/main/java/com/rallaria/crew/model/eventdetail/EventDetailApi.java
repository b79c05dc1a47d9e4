/*
 * Declares one Retrofit form-POST call that fetches an event's detail by crew id and string event
 * id, and names EventDetailAdapter in its @Adapter annotation.
 */
package com.rallaria.crew.model.eventdetail;

import com.rallaria.crew.bean.EventDetail;
import com.rallaria.crew.http.annotation.Adapter;
import com.rallaria.crew.model.adapter.EventDetailAdapter;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface EventDetailApi {

    /**
     * 获取活动详情
     */
    @Adapter(adapter = EventDetailAdapter.class)
    @FormUrlEncoded @POST("crew-event-detail-app") Observable<EventDetail> getEventDetail(@Field("crewid") int crewid, @Field("event_id") String event_id);

}
