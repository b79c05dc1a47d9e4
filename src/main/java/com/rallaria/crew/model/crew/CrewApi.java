/*
 * Retrofit interface for crew endpoints. Each method POSTs form-encoded fields to a path relative
 * to the Retrofit base URL and returns an RxJava Observable of the parsed response. The member
 * list and the auto-pass config requests send a crewid; the update requests send only their own
 * fields.
 */
package com.rallaria.crew.model.crew;

import com.rallaria.crew.bean.CrewConfig;
import com.rallaria.crew.bean.CrewMember;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface CrewApi {
    @POST("crew-member")
    @FormUrlEncoded()
    Observable<List<CrewMember>> getCrewMembers(@Field("crewid") int crewId);

    @POST("crew-config-autopass")
    @FormUrlEncoded()
    Observable<CrewConfig> getAutoPassConfig(@Field("crewid") int crewId);

    @POST("crew-config-autopass-update")
    @FormUrlEncoded()
    Observable<String> updateAutoPassStatus(@Field("autopass_status") int autopass_status);

    @POST("crew-config-autopass-setpsw")
    @FormUrlEncoded()
    Observable<String> setAutoPassPassword(@Field("autopass_psw") String autopass_psw);

    /**
     * Every call sends all five fields together, so fields the caller did not mean to change must
     * still be passed.
     */
    @POST("crew-update")
    @FormUrlEncoded()
    Observable<String> updateCrew(@Field("crewname") String crewName, @Field("faceurl") String faceUrl, @Field("remark") String remark, @Field("province") String province, @Field("city") String city);

}
