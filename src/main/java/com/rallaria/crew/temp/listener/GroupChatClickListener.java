/*
 * On click, requests the group's member list from GroupChatApi, maps it through
 * GroupChatStatusFunc to a status code, switches to the main thread and hands the code to
 * GroupChatSubscriber. The shared GroupChatUserDao stores membership rows from the mapping step,
 * and the subscriber reads groupId and groupName.
 */
package com.rallaria.crew.temp.listener;

import android.view.View;

import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.rong.model.api.GroupChatApi;
import com.rallaria.crew.rong.model.dao.GroupChatUserDao;

import rx.android.schedulers.AndroidSchedulers;

public class GroupChatClickListener implements View.OnClickListener{
    String groupId;
    String groupName;
    GroupChatUserDao repository;
    public GroupChatClickListener(String groupId,String groupName){
        this.groupId = groupId;
        this.groupName = groupName;
        repository = new GroupChatUserDao();
    }
    @Override
    public void onClick(View v) {
        checkGroupChat(v,groupId);
    }
    /**
     * Each click builds a new client and sends a new request.
     */
    private void checkGroupChat(final View v, final String groupId) {
        new ProdCrewClient().createService(GroupChatApi.class)
                .getGroupChatUsers(groupId)
                .map(new GroupChatStatusFunc(this, groupId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GroupChatSubscriber(this, v));
    }
}
