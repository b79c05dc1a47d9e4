/*
 * Retrofit interface for event lists, each returning Observable<List<CrewEvent>>. The lists are
 * selected by crew, by the user's location, or by uid.
 */
package com.rallaria.crew.model.event;

import com.rallaria.crew.bean.CrewEvent;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface EventListApi {
    @POST("crew-app-event-list")
    @FormUrlEncoded()
    Observable<List<CrewEvent>> getEventList(@Field("crewid") int crewid);


    /**
     * The location is sent both as names (province, city) and as cityCode and latitude/longitude,
     * so callers must supply all five.
     */
    @POST("crew-app-event-recommend-list")
    @FormUrlEncoded()
    Observable<List<CrewEvent>> getRecommendedEvents(@Field("province") String province, @Field("city") String city, @Field("cityCode") int cityCode, @Field("latitude") double latitude, @Field("longitude") double longitude);

    @POST("crew-app-my-event-list")
    @FormUrlEncoded()
    Observable<List<CrewEvent>> getMyEventList(@Field("uid") int uid);
}
