/*
 * Joins a UserListView to a GroupMemberSyncer model built with this presenter. selectMembers
 * passes a list of integer ids to the model's onMembersLoaded, and showUsers hands a user list to
 * view.onUsersLoaded.
 */
package com.rallaria.crew.rong.presenter;

import com.rallaria.crew.bean.User;
import com.rallaria.crew.rong.model.GroupMemberSyncer;
import com.rallaria.crew.rong.model.MemberIdsListener;
import com.rallaria.crew.rong.view.UserListView;

import java.util.List;

public class MemberSelectionPresenter implements MemberSelectionViewApi {
    private UserListView view;
    private MemberIdsListener model;

    public MemberSelectionPresenter(UserListView view) {
        this.view = view;
        this.model = new GroupMemberSyncer(this);
    }

    @Override
    public void selectMembers(List<Integer> removedIds) {
        model.onMembersLoaded(removedIds);
    }

    @Override
    public void showUsers(List<User> users) {
        view.onUsersLoaded(users);
    }
}
