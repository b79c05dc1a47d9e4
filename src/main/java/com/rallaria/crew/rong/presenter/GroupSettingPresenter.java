/*
 * Relays group settings between a GroupInfoView and a GroupChatPresenterImpl model that the
 * constructor builds with this presenter. Requests for group info, the cached chat, members, a
 * user sync, dismissal and quitting all go to the model. showGroupChat, showMembers,
 * showDismissResult, showQuitResult and onResult each hand their arguments to one view method,
 * unchanged. Unlike the other presenters here, it has no onRefresh or onCancel.
 */
package com.rallaria.crew.rong.presenter;

import com.rallaria.crew.bean.User;
import com.rallaria.crew.rong.model.GroupChatPresenter;
import com.rallaria.crew.rong.model.GroupChatPresenterImpl;
import com.rallaria.crew.rong.model.bean.GroupChat;
import com.rallaria.crew.rong.view.setting.group_setting.GroupInfoView;

import java.util.List;

public class GroupSettingPresenter implements GroupSettingViewApi {
    private GroupInfoView view;
    private GroupChatPresenter model;

    public GroupSettingPresenter(GroupInfoView view) {
        this.view = view;
        this.model = new GroupChatPresenterImpl(this);
    }

    @Override
    public void loadGroupChat(String value) {
        model.refreshGroupInfo(value);
    }

    @Override
    public void showGroupChat(GroupChat groupChat) {
        view.onGroupInfo(groupChat);
    }

    @Override
    public void syncGroupUsers(String value) {
        model.syncGroupUsers(value);
    }

    @Override
    public void showMembers(String groupId, List<User> members, List<Integer> removed, int count) {
        // All four values reach the view as given, including the removed id list and the count.
        view.onMembersResult(groupId, members, removed, count);
    }

    @Override
    public void showDismissResult(boolean dismissed) {
        view.onDismissResult(dismissed);
    }

    @Override
    public void dismissGroup(String value) {
        model.dismissGroup(value);
    }

    @Override
    public void showQuitResult(boolean quit) {
        view.onQuitResult(quit);
    }

    @Override
    public void quitGroup(String groupId, String uid) {
        // Quitting maps to model.removeMember with the same group id and uid; there is no separate
        // quit call on the model.
        model.removeMember(groupId, uid);
    }

    @Override
    public void loadGroupMembers(String groupId) {
        model.loadGroupMembers(groupId);
    }

    @Override
    public void loadCachedGroupChat(String groupId) {
        model.loadCachedGroupChat(groupId);
    }

    @Override
    public void onResult(String errorMessage) {
        view.onResult(errorMessage);
    }
}
