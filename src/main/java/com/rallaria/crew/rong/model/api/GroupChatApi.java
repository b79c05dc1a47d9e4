/*
 * Declares the Retrofit endpoints for group chat lookup, membership and lifecycle. Each method
 * sends its arguments as form-encoded POST fields and returns an RxJava Observable. The two fetch
 * calls map the response body onto ChatUserBean or GroupChat. Rename, dismiss, quit, join and
 * create return an untyped Object, so callers can only react to success or error.
 */
package com.rallaria.crew.rong.model.api;

import com.rallaria.crew.rong.model.bean.ChatUserBean;
import com.rallaria.crew.rong.model.bean.GroupChat;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface GroupChatApi {

    @POST("crew-app-users-group-chat")
    @FormUrlEncoded
    Observable<ChatUserBean> getGroupChatUsers(@Field("groupid") String groupChatId);

    @POST("crew-app-get-group-chat")
    @FormUrlEncoded
    Observable<GroupChat> getGroupChat(@Field("groupid") String groupChatId);

    @POST("crew-app-name-group-chat")
    @FormUrlEncoded
    Observable<Object> renameGroupChat(@Field("groupid") String groupId, @Field("groupname") String groupName);

    @POST("crew-app-dismiss-group-chat")
    @FormUrlEncoded
    Observable<Object> dismissGroupChat(@Field("groupid") String groupId);

    /**
     * uidList is a single form field, so any set of user ids must be packed into one string before
     * calling quit or join.
     */
    @POST("crew-app-quit-group-chat")
    @FormUrlEncoded
    Observable<Object> quitGroupChat(@Field("groupid") String groupChatId, @Field("uidList") String uidList);

    @POST("crew-app-join-group-chat")
    @FormUrlEncoded
    Observable<Object> joinGroupChat(@Field("groupid") String groupChatId, @Field("uidList") String uidList);

    /**
     * Create is the only call that also sends the crew id, here as an int field next to the group
     * id.
     */
    @POST("crew-app-create-group-chat")
    @FormUrlEncoded
    Observable<Object> createGroupChat(@Field("crewid") int crewId, @Field("groupid") String groupid, @Field("uidList") String uidList, @Field("groupname") String groupName);

}
