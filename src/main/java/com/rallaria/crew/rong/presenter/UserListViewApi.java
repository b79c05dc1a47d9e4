package com.rallaria.crew.rong.presenter;

import android.util.SparseArray;

import com.rallaria.crew.bean.User;
import com.rallaria.crew.rong.callback2.StringCallback;
import com.rallaria.crew.rong.callback2.VoidCallback;

import java.util.List;
import java.util.Map;

/**
 * buildLetterIndex is the only method that returns a value. StringCallback and VoidCallback add
 * onResult, onRefresh and onCancel.
 */
public interface UserListViewApi extends StringCallback, VoidCallback {
    void showGroupedUsers(SparseArray<List<User>> grouped);

    void showToast(String message);

    void removeMembers(String groupId, String uids);

    void groupMembersByLetter(List<User> users);

    Map<String, Integer> buildLetterIndex(SparseArray<List<User>> grouped);

    void showMemberList(List<User> users);

    void showGroupsAsList(SparseArray<List<User>> grouped);
}
