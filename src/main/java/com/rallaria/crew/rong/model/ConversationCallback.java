/*
 * Passes Rong IM client results to the view held by a ConversationSettingsModelImpl: a success is
 * shown as a conversation, an error code as an error.
 */
package com.rallaria.crew.rong.model;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 处理异步操作结果
 */
class ConversationCallback extends RongIMClient.ResultCallback {
    final ConversationSettingsModelImpl handler;

    ConversationCallback(ConversationSettingsModelImpl handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(Object o) {
        // The raw callback hands over an Object, which must be a Conversation or this cast throws.
        forwardConversation((Conversation) o);
    }

    public void forwardConversation(Conversation o) {
        handler.view.showConversation(o);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        handler.view.showError(errorCode);
    }
}
