/*
 * Counts a group's members from the locally stored comma-separated id string.
 */
package com.rallaria.crew.rong.model;

import android.text.TextUtils;

import com.rallaria.crew.rong.model.bean.GroupChatUser;
import com.rallaria.crew.rong.model.dao.GroupChatUserDao;

public class GroupMemberCounter {

    public GroupMemberCounter() {
    }


    public int getMemberCount(final String groupId) {
        GroupChatUser chatUser = new GroupChatUserDao().getByGroupId(groupId);
        if (chatUser != null && !TextUtils.isEmpty(chatUser.getGroupChatUser())) {
            return chatUser.getGroupChatUser().split(",").length;
        } else {
            // No record or an empty string counts as 1. Otherwise "3,7,9", for example, gives 3.
            return 1;
        }
    }


}
