package com.rallaria.crew.rong;

import android.net.Uri;
import android.text.TextUtils;

import com.rallaria.crew.rong.model.bean.EventGroupChat;
import com.rallaria.crew.rong.model.bean.GroupChat;
import com.rallaria.crew.rong.model.dao.EventGroupChatDao;
import com.rallaria.crew.rong.model.dao.GroupChatDao;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

/**
 * Group name and portrait for the chat screens, from the cached group chats: crew groups
 * ("manual_crew" ids) in GroupChatDao, event groups in EventGroupChatDao. Null when not cached.
 */
class CrewGroupInfoProvider implements RongIM.GroupInfoProvider {

    @Override
    public Group getGroupInfo(String groupId) {
        if (groupId.contains("manual_crew")) {
            GroupChat chat = new GroupChatDao().getByGroupId(groupId);
            if (chat == null) {
                return null;
            }
            // Same naming as GroupChatSubscriber: a name still holding the id shows the count.
            String groupName = chat.getGroupname() == null || chat.getGroupname().contains("manual_crew")
                    ? "群聊(" + chat.getAllmember() + ")" : chat.getGroupname();
            return new Group(groupId, groupName, portrait(chat.getChat_icon()));
        }
        EventGroupChat chat = new EventGroupChatDao(groupId).getByGroupId(groupId);
        if (chat == null) {
            return null;
        }
        return new Group(groupId, chat.getGroupname(), portrait(chat.getChat_icon()));
    }

    private Uri portrait(String icon) {
        return TextUtils.isEmpty(icon) ? null : Uri.parse(icon + "!square200.webp");
    }
}
