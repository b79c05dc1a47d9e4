package com.rallaria.crew.rong.view.setting.group_setting;

import com.rallaria.crew.bean.User;
import com.rallaria.crew.rong.callback2.StringCallback;
import com.rallaria.crew.rong.model.bean.GroupChat;

import java.util.List;

/**
 * Group info, member list, and dismiss or quit results delivered to the group settings screen.
 */
public interface GroupInfoView extends StringCallback {

    void onGroupInfo(GroupChat chat);

    void onMembersResult(String targetId, List<User> users, List<Integer> ids, int count);

    void onDismissResult(boolean flag);

    void onQuitResult(boolean success);

}
