package com.rallaria.crew.rong.fragment;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.RongIMClient.ResultCallback;
import io.rong.imlib.model.Conversation;

import java.util.List;

class RemoveConversationsCallback extends ResultCallback {
    final GroupMenuListener listener;

    RemoveConversationsCallback(GroupMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object o) {
        removeAll((List<Conversation>) o);
    }

    public void removeAll(List<Conversation> conversations) {
        for (Conversation conversation : conversations) {
            RongIM.getInstance().getRongIMClient().removeConversation(
                    conversation.getConversationType(),
                    conversation.getTargetId());
        }
    }

    @Override
    public void onError(ErrorCode coreErrorCode) {

    }
}
