package com.rallaria.crew.rong;

import android.net.Uri;
import android.text.TextUtils;

import com.rallaria.crew.rong.model.GroupChatPresenterImpl;
import com.rallaria.crew.rong.model.bean.EventGroupChat;
import com.rallaria.crew.rong.model.bean.GroupChat;
import com.rallaria.crew.rong.model.dao.EventGroupChatDao;
import com.rallaria.crew.rong.model.dao.GroupChatDao;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import rx.Subscription;

/**
 * Group name and portrait for the chat screens, from the cached group chats: crew groups
 * ("manual_crew" ids) in GroupChatDao, event groups in EventGroupChatDao. Null when not cached; the
 * group is then fetched (one fetch per group at a time), which caches it and refreshes the chat's cache.
 */
class CrewGroupInfoProvider implements RongIM.GroupInfoProvider {

    private final Map<String, Subscription> fetches = new HashMap<String, Subscription>();

    @Override
    public Group getGroupInfo(String groupId) {
        if (groupId.contains("manual_crew")) {
            GroupChat chat = new GroupChatDao().getByGroupId(groupId);
            if (chat == null) {
                fetch(groupId);
                return null;
            }
            // Same naming as GroupChatSubscriber: a name still holding the id shows the count.
            String groupName = chat.getGroupname() == null || chat.getGroupname().contains("manual_crew")
                    ? "群聊(" + chat.getAllmember() + ")" : chat.getGroupname();
            return new Group(groupId, groupName, portrait(chat.getChat_icon()));
        }
        EventGroupChat chat = new EventGroupChatDao(groupId).getByGroupId(groupId);
        if (chat == null) {
            fetch(groupId);
            return null;
        }
        return new Group(groupId, chat.getGroupname(), portrait(chat.getChat_icon()));
    }

    private synchronized void fetch(String groupId) {
        Subscription running = fetches.get(groupId);
        if (running == null || running.isUnsubscribed()) {
            fetches.put(groupId, new GroupChatPresenterImpl(null).refreshGroupInfo(groupId));
        }
    }

    private Uri portrait(String icon) {
        return TextUtils.isEmpty(icon) ? null : Uri.parse(icon + "!square200.webp");
    }
}
