/*
 * Retrofit interface declaring four POST endpoints for crew data, each returning an RxJava
 * Observable; the three form-encoded calls send the crew id as the "crewid" field, while getMyCrew
 * sends no fields and carries a Ret annotation naming "result".
 */
package com.rallaria.crew.temp.api;

import com.rallaria.crew.bean.Crew;
import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.http.annotation.Ret;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface CrewApi {

    @Ret("result")
    @POST("crew-mycrew")
    Observable<String> getMyCrew();

    @FormUrlEncoded
    @POST("crew-info")
    Observable<Crew> getCrewInfo(@Field("crewid") int crewId);

    @FormUrlEncoded
    @POST("crew-join-quit")
    Observable<String> joinOrQuitCrew(@Field("crewid") int crewId);

    @FormUrlEncoded
    @POST("crew-member")
    Observable<List<CrewMember>> getCrewMembers(@Field("crewid") int crewId);

}
