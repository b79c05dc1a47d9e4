/*
 * Maps a group's member response to a status code for GroupChatSubscriber: -1 opens the chat, 0
 * means the current user is not a member, and 1 means the group is treated as dissolved. When
 * members exist, it saves the creator uid into EventGroupChatDao and a membership row into the
 * owner's GroupChatUserDao before returning.
 */
package com.rallaria.crew.temp.listener;

import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.rong.model.bean.ChatUserBean;
import com.rallaria.crew.rong.model.bean.EventGroupChat;
import com.rallaria.crew.rong.model.bean.GroupChatUser;
import com.rallaria.crew.rong.model.dao.EventGroupChatDao;
import com.rallaria.crew.temp.image.LogUtils;

import rx.functions.Func1;

class GroupChatStatusFunc implements Func1 {
    final GroupChatClickListener owner;
    final String groupId;

    GroupChatStatusFunc(GroupChatClickListener owner, String groupId) {
        this.owner = owner;
        this.groupId = groupId;
    }

    @Override
    public Object call(Object o) {
        // The raw Func1 gives an untyped value, so it is cast to ChatUserBean.
        return resolveChatStatus((ChatUserBean) o);
    }

    public Integer resolveChatStatus(ChatUserBean chatUserBean) {
        int chatStatus = 1;
        StringBuilder userIdStr = new StringBuilder();
        // An empty member list returns 1 and saves nothing.
        if (chatUserBean.users.size() <= 0) {
            chatStatus = 1;
        } else {
            EventGroupChatDao repository = new EventGroupChatDao(groupId);
            // An existing record for the group is updated; otherwise a new one is created.
            EventGroupChat eventGroupChat = repository.getByGroupId(groupId);
            if (eventGroupChat == null) {
                eventGroupChat = new EventGroupChat();
            }
            // 记录创建人uid
            eventGroupChat.setGroupid(groupId);
            eventGroupChat.setCreateuid(chatUserBean.createuid);
            LogUtils.logError("createid==>", "" + chatUserBean.createuid);
            LogUtils.logError("groupId==>", "" + groupId);
            repository.save(eventGroupChat);
            for (ChatUserBean.ChatUser user : chatUserBean.users) {
                // Joins member ids as "id," and drops the trailing comma, so ids 5 and 9 become
                // "5,9".
                userIdStr.append(user.id).append(",");
            }
            LogUtils.logError("userIdStr==>", "" + userIdStr);
            if (userIdStr.length() > 0) {
                userIdStr.deleteCharAt(userIdStr.length() - 1);
            }
            GroupChatUser groupChatUser = new GroupChatUser(groupId, userIdStr.toString());
            // 两端补逗号,按完整uid匹配
            String userIds = "," + userIdStr + ",";
            if (userIdStr.length() == 0) {
                groupChatUser.setGroupChatStatus(0);
                chatStatus = -1;
            }
            else if (userIds.contains("," + MyInfoDao.getMyInfo().getUid() + ",")) {
                chatStatus = userIds.contains("," + chatUserBean.createuid + ",")
                        ? -1 : 1;
            } else {
                // A current user missing from the list gets 0, and the stored row is also given
                // status 0.
                chatStatus = 0;
                groupChatUser.setGroupChatStatus(0);
            }
            owner.repository.save(groupChatUser);
        }

        return chatStatus;
    }

}
