package com.rallaria.crew.rong.fragment;

import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.RongIMClient.SendMessageCallback;
import io.rong.imlib.model.Conversation;

import com.rallaria.crew.rong.model.dao.SystemMsgStore;

class SystemMessageSentCallback extends SendMessageCallback {
    final TopSystemConversationListFragment fragment;

    SystemMessageSentCallback(TopSystemConversationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object o) {
        onMessageSent((Integer) o);
    }

    @Override
    public void onError(Integer integer, ErrorCode errorCode) {

    }

    public void onMessageSent(Integer integer) {
        // SystemMsgStore不为空则说明已经成功发了一条管理员信息
        SystemMsgStore.saveCurrentUserId();
        // integer is the message id; the row is looked up by the system conversation's key.
        int position = fragment.getAdapter().findPosition(Conversation.ConversationType.SYSTEM, "1000");
        if (position >= 0) {
            fragment.setConversationTop(fragment.getAdapter().getItem(position));
        }
    }
}
