/*
 * Joins a RemoveMemberView to a LetterIndexModelImpl built with this presenter. removeMembers,
 * groupMembersByLetter, buildLetterIndex and showGroupsAsList go to the model. The remaining
 * methods each pass their argument to one view method. The view's list is set only through
 * showMemberList, and the grouped index only through showGroupedUsers.
 */
package com.rallaria.crew.rong.presenter;

import android.util.SparseArray;

import com.rallaria.crew.bean.User;
import com.rallaria.crew.rong.model.GroupMemberView;
import com.rallaria.crew.rong.model.LetterIndexModelImpl;
import com.rallaria.crew.rong.view.userlist.remove.RemoveMemberView;

import java.util.List;
import java.util.Map;

public class UserListPresenter implements UserListViewApi {
    private RemoveMemberView view;
    private GroupMemberView model;

    public UserListPresenter(RemoveMemberView view) {
        this.view = view;
        this.model = new LetterIndexModelImpl(this);
    }

    @Override
    public void onResult(String message) {
        view.onResult(message);
    }

    @Override
    public void removeMembers(String groupId, String uids) {
        // uids arrives as a single string and is passed unchanged; any splitting into ids is left
        // to the model.
        model.removeMembers(groupId, uids);
    }

    @Override
    public void showToast(String message) {
        // A message here goes to view.showErrorAndClose, while onResult above goes to
        // view.onResult, so choose the entry point that matches the wanted view behaviour.
        view.showErrorAndClose(message);
    }

    @Override
    public void groupMembersByLetter(List<User> users) {
        model.groupMembersByLetter(users);
    }

    @Override
    public void showGroupedUsers(SparseArray<List<User>> grouped) {
        view.showIndexedMembers(grouped);
    }

    /**
     * Synchronous: it returns the model's letter index directly, on the caller's thread.
     */
    @Override
    public Map<String, Integer> buildLetterIndex(SparseArray<List<User>> grouped) {
        return model.buildLetterIndex(grouped);
    }

    @Override
    public void showGroupsAsList(SparseArray<List<User>> grouped) {
        // Goes to the model, not the view. The list shown on screen is set through showMemberList,
        // which calls view.showSearchResults.
        model.showGroupsAsList(grouped);
    }

    @Override
    public void showMemberList(List<User> users) {
        view.showSearchResults(users);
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
