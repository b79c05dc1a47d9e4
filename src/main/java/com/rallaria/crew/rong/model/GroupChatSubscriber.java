/*
 * Handles the server's group-info response for one group id. It caches the response locally,
 * refreshes Rong IM's group info cache with the name and icon, and then updates the view if one is
 * still set. Ids containing "manual_crew" are stored as GroupChat and all others as
 * EventGroupChat.
 */
package com.rallaria.crew.rong.model;

import android.net.Uri;

import com.rallaria.crew.rong.model.bean.EventGroupChat;
import com.rallaria.crew.rong.model.bean.GroupChat;
import com.rallaria.crew.rong.model.dao.EventGroupChatDao;
import com.rallaria.crew.rong.model.dao.GroupChatDao;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

class GroupChatSubscriber extends SimpleSubscriber {

    final GroupChatPresenterImpl presenter;
    final String groupId;

    GroupChatSubscriber(GroupChatPresenterImpl presenter, String groupId) {
        this.presenter = presenter;
        this.groupId = groupId;
    }

    @Override
    public void onNext(Object o) {
        updateGroupInfo((GroupChat) o);
    }

    /**
     * Failures are ignored, and the view is not updated.
     */
    @Override
    public void onError(Throwable e) {
    }

    public void updateGroupInfo(GroupChat chat) {
        if (groupId.contains("manual_crew")) {
            new GroupChatDao().save(chat);
            // A server name that still contains the marker is replaced by the member count; for
            // example, allmember 5 gives "群聊(5)".
            String groupName = chat.getGroupname().contains("manual_crew") ? "群聊(" + chat.getAllmember() + ")" : chat.getGroupname();
            RongIM.getInstance().refreshGroupInfoCache(
                    new Group(groupId, groupName, Uri.parse(chat.getChat_icon() + "!square200.webp"))
            );

            if (presenter.view != null) {
                presenter.view.showGroupChat(chat);
            }
        } else {
            EventGroupChatDao eventGroupChatDao = new EventGroupChatDao(groupId);
            //查询之前是否缓存创建人信息
            int createUid = eventGroupChatDao.getByGroupId(groupId) == null ? 0 : eventGroupChatDao.getByGroupId(groupId).getCreateuid();


            EventGroupChat eventGroupChat = new EventGroupChat();
            eventGroupChat.setCreateuid(createUid);
            eventGroupChat.setGroupid(groupId);
            eventGroupChat.setChat_icon(chat.chat_icon);
            eventGroupChat.setGroupname(chat.groupname);
            eventGroupChatDao.save(eventGroupChat);

            RongIM.getInstance().refreshGroupInfoCache(
                    new Group(eventGroupChat.getGroupid(), eventGroupChat.getGroupname(), Uri.parse(eventGroupChat.getChat_icon() + "!square200.webp"))
            );

            if (presenter.view != null) {
                // The view gets a GroupChat built from only the id and name, not the server
                // object.
                presenter.view.showGroupChat(new GroupChat(groupId, eventGroupChat.getGroupname()));
            }
        }
    }
}
