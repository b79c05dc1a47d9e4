/*
 * Retrofit interface for member management. It can list members, kick a member, or add or remove a
 * vice leader. The kick and vice-leader calls send only a uid with no crewid, and they are marked
 * @MsgData and return Observable<String>.
 */
package com.rallaria.crew.model.member;

import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.http.annotation.MsgData;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface MemberApi {
    /**
     * Same path and field as CrewApi.getCrewMembers.
     */
    @POST("crew-member")
    @FormUrlEncoded()
    Observable<List<CrewMember>> getCrewMembers(@Field("crewid") int crewId);

    @MsgData
    @POST("crew-kick")
    @FormUrlEncoded()
    Observable<String> kickMember(@Field("uid") int uid);

    @MsgData
    @POST("crew-vice-leader-add")
    @FormUrlEncoded()
    Observable<String> addViceLeader(@Field("uid") int uid);

    @MsgData
    @POST("crew-vice-leader-del")
    @FormUrlEncoded()
    Observable<String> removeViceLeader(@Field("uid") int uid);
}
