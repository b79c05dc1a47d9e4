/*
 * Declares two Retrofit form-POST calls for a crew's message board, each returning an RxJava
 * Observable: one fetches board entries for a crew from a lasttime value, and the other posts text
 * content to the crew.
 */
package com.rallaria.crew.model.crew.msgboard;

import com.rallaria.crew.bean.CrewMsgboard;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface CrewMsgboardApi {

    /**
     * 留言板列表
     */
    @FormUrlEncoded @POST("crew-msgboard-list")  Observable<List<CrewMsgboard>> getMsgboardList(@Field("crewid") int crewid, @Field("lasttime") int lasttime);

    /**
     * 发表留言
     */
    @FormUrlEncoded @POST("crew-msgboard-post")  Observable<CrewMsgboard> postMsgboard(@Field("crewid") int crewid, @Field("content") String content);
}
