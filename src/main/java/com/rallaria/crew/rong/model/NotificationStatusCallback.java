/*
 * Completes clearMessages by passing the conversation's notification status, or the SDK error
 * code, to the view. It calls no onCancel, since clearMessages opens no progress.
 */
package com.rallaria.crew.rong.model;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class NotificationStatusCallback extends RongIMClient.ResultCallback {
    final ConversationSettingsModelImpl outer;

    NotificationStatusCallback(ConversationSettingsModelImpl conversationSettingsModelImpl) {
        this.outer = conversationSettingsModelImpl;
    }

    @Override
    public void onSuccess(Object o) {
        // The raw ResultCallback value is cast to ConversationNotificationStatus.
        handleStatus((Conversation.ConversationNotificationStatus) o);
    }

    public void handleStatus(Conversation.ConversationNotificationStatus bizStatus) {
        outer.view.showNotificationStatus(bizStatus);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        outer.view.showError(errorCode);
    }
}
