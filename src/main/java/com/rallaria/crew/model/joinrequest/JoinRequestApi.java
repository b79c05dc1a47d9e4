/*
 * Retrofit interface for crew join requests. It fetches CrewApplication lists, the type
 * CrewApplicationCache stores, and edits an application with an op code. Both edit methods post to
 * "crew-join-edit".
 */
package com.rallaria.crew.model.joinrequest;

import com.rallaria.crew.bean.CrewApplication;
import com.rallaria.crew.http.annotation.MsgData;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface JoinRequestApi {
    @POST("crew-join-list")
    @FormUrlEncoded()
    Observable<List<CrewApplication>> getJoinList(@Field("lasttime") int lasttime);

    @MsgData
    @POST("crew-join-edit")
    @FormUrlEncoded()
    Observable<String> editJoinApply(@Field("applyid") int applyId, @Field("op") int op);

    /**
     * Same path and fields as editJoinApply; the two differ only in Java parameter names.
     */
    @MsgData
    @POST("crew-join-edit")
    @FormUrlEncoded()
    Observable<String> editJoinApplyOp(
            @Field("applyid") int applyid,
            @Field("op") int op);
}
