/*
 * Contract for GroupSettingPresenter: requests keyed by a group id string, and callbacks that pass
 * group info, member lists and dismiss or quit outcomes on. It extends only StringCallback, which
 * adds onResult.
 */
package com.rallaria.crew.rong.presenter;

import com.rallaria.crew.bean.User;
import com.rallaria.crew.rong.callback2.StringCallback;
import com.rallaria.crew.rong.model.bean.GroupChat;

import java.util.List;

public interface GroupSettingViewApi extends StringCallback {
    void showGroupChat(GroupChat groupChat);

    void loadGroupChat(String value);

    void showMembers(String groupId, List<User> members, List<Integer> removed, int count);

    void quitGroup(String groupId, String uid);

    void showDismissResult(boolean dismissed);

    void showQuitResult(boolean quit);

    void syncGroupUsers(String value);

    void dismissGroup(String value);

    void loadGroupMembers(String groupId);

    void loadCachedGroupChat(String groupId);
}
