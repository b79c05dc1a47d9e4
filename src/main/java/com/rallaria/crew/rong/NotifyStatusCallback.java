package com.rallaria.crew.rong;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import com.rallaria.crew.rong.model.bean.DNDConversation;

/**
 * Receives the notification status of a conversation whose status was not cached yet. A
 * do-not-disturb conversation gets its local record; then the message is handled again, now with
 * the status known.
 */
class NotifyStatusCallback extends RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> {

    final ImMessageListener listener;
    final Message message;
    final int left;

    NotifyStatusCallback(ImMessageListener listener, Message message, int left) {
        this.listener = listener;
        this.message = message;
        this.left = left;
    }

    @Override
    public void onSuccess(Conversation.ConversationNotificationStatus status) {
        if (status == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
            DNDConversation dnd = new DNDConversation();
            dnd.setTargetId(message.getTargetId());
            RongManager.conversationCache.save(dnd);
        }
        listener.onReceived(message, left);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
    }
}
