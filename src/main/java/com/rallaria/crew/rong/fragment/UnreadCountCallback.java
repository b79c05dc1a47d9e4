package com.rallaria.crew.rong.fragment;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.RongIMClient.ResultCallback;

class UnreadCountCallback extends ResultCallback {
    final TopSystemConversationListFragment fragment;
    final UIConversation conversation;

    UnreadCountCallback(TopSystemConversationListFragment fragment, UIConversation conversation) {
        this.fragment = fragment;
        this.conversation = conversation;
    }

    @Override
    public void onSuccess(Object o) {
        Integer count = (Integer) o;
        conversation.setUnReadMessageCount(count);
        fragment.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onError(ErrorCode coreErrorCode) {
        System.err.print(
                "Throw exception when get unread message count from ipc remote side!");
    }
}
