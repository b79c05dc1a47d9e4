/*
 * Connects an UpdateGroupNameView to a GroupNameModelImpl built with this presenter. loadGroupChat
 * and renameGroup hand the group id, and the new name, to the model. showGroupChat and
 * showGroupChatUpdate pass a GroupChat to two separate view methods, and onResult passes an error
 * message through. Nothing is stored beyond the view and model references.
 */
package com.rallaria.crew.rong.presenter;

import com.rallaria.crew.rong.model.GroupNameModelImpl;
import com.rallaria.crew.rong.model.GroupActionCallback;
import com.rallaria.crew.rong.model.bean.GroupChat;
import com.rallaria.crew.rong.view.setting.group_setting.UpdateGroupNameView;

public class GroupChatPresenter implements GroupChatViewApi {
    private UpdateGroupNameView view;
    private GroupActionCallback model;

    public GroupChatPresenter(UpdateGroupNameView view) {
        this.view = view;
        this.model = new GroupNameModelImpl(this);
    }

    @Override
    public void loadGroupChat(String value) {
        model.loadCachedGroupChat(value);
    }

    @Override
    public void showGroupChat(GroupChat groupChat) {
        view.onGroupName(groupChat);
    }

    @Override
    public void renameGroup(String groupId, String name) {
        // The group id and the new name are passed to the model together.
        model.renameGroup(groupId, name);
    }

    @Override
    public void showGroupChatUpdate(GroupChat groupChat) {
        view.onNameUpdated(groupChat);
    }

    @Override
    public void onResult(String errorMessage) {
        view.onResult(errorMessage);
    }

    @Override
    public void onRefresh() {
        view.onRefresh();
    }

    @Override
    public void onCancel() {
        view.onCancel();
    }
}
