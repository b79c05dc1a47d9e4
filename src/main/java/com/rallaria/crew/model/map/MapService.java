/*
 * Retrofit interface for place search and geocoding over GET. output=json and the access key from
 * AK_BAIDU_DEBUG are fixed into each path. The methods carry @Data naming the response member,
 * "results" or "result".
 */
package com.rallaria.crew.model.map;

import com.rallaria.crew.bean.GeoResult;
import com.rallaria.crew.bean.Poi;
import com.rallaria.crew.http.annotation.Data;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface MapService {
    /**
     * Concatenated into both request paths at compile time, so changing it changes both.
     */
    String AK_BAIDU_DEBUG = "YOUR_BAIDU_AK";

    @Data("results")
    @GET("place/v2/search?output=json&ak=" + AK_BAIDU_DEBUG)
    Observable<List<Poi>> searchPlaces(
            @Query("query") String addr,
            @Query("region") String city,
            @Query("scope") int scope,
            @Query("page_num") int pageNum,
            @Query("page_size") int pageSize
    );

    @Data("result")
    @GET("geocoder/v2/?output=json&ak=" + AK_BAIDU_DEBUG)
    Observable<GeoResult> geocode(
            @Query("location") String location,
            @Query("pois") int pois
    );
}
