/*
 * Declares two Retrofit form-POST calls for crew reports over a cycle string: one returns a
 * summary Report, and the other returns a ReportDetail narrowed by an extra option field.
 */
package com.rallaria.crew.model.report;

import com.rallaria.crew.bean.Report;
import com.rallaria.crew.bean.ReportDetail;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ReportApi {

    /**
     * 汇报
     */
    @FormUrlEncoded @POST("crew-stat-cycle") Observable<Report> getReport(@Field("crewid") int crewid, @Field("cycle") String cycle);

    /**
     * 各类汇报
     */
    @FormUrlEncoded @POST("crew-stat-cycle-detail") Observable<ReportDetail> getReportDetail(
            @Field("crewid") int crewid, @Field("cycle") String cycle, @Field("option") String option);

}
