/*
 * Declares two Retrofit form-POST calls that return RxJava Observables: a fuzzy crew search that
 * sends its query as field q, and a fetch of one crew's statistics keyed by crew id.
 */
package com.rallaria.crew.model.crew.stats;

import com.rallaria.crew.bean.Crew;
import com.rallaria.crew.bean.CrewStatistics;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface CrewStatsApi {

    /**
     * 搜索跑团
     */
    @FormUrlEncoded @POST("crew-search-fuzzy")  Observable<List<Crew>> searchCrews(@Field("q") String q);

    /**
     * 跑团统计数据
     */
    @FormUrlEncoded @POST("crew-stat-all")  Observable<CrewStatistics> getCrewStatistics(@Field("crewid") int crewid);

}
