package com.rallaria.crew.rong.activity;

import com.rallaria.crew.rong.model.bean.ChatUserBean;
import com.rallaria.crew.rong.model.bean.EventGroupChat;
import com.rallaria.crew.rong.model.dao.EventGroupChatDao;

import rx.Subscriber;

/**
 * Caches the creator of a group chat that is opened (in EventGroupChatDao, where the group settings
 * look for the owner), as the event detail does before it opens an event's chat.
 */
class GroupCreatorSubscriber extends Subscriber<ChatUserBean> {

    final String groupId;

    GroupCreatorSubscriber(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void onNext(ChatUserBean bean) {
        EventGroupChatDao dao = new EventGroupChatDao(groupId);
        EventGroupChat chat = dao.getByGroupId(groupId);
        if (chat == null) {
            chat = new EventGroupChat();
            chat.setGroupid(groupId);
        }
        chat.setCreateuid(bean.createuid);
        dao.save(chat);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
