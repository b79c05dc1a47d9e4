/*
 * Contract that ConversationPresenter implements. It has four request methods keyed by
 * conversation type and target id, and callbacks that report a notification status, a
 * conversation, a boolean result, a toggle state or an error code. VoidCallback adds onRefresh and
 * onCancel.
 */
package com.rallaria.crew.rong.presenter;

import com.rallaria.crew.rong.callback2.VoidCallback;

import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;

public interface ConversationViewApi extends VoidCallback {
    void showError(ErrorCode errorCode);

    void showErrorResult(ErrorCode errorCode, Boolean flag);

    void showErrorState(ErrorCode errorCode, boolean enabled);

    void showNotificationStatus(Conversation.ConversationNotificationStatus status);

    void removeConversation(ConversationType type, String targetId);

    void setConversationTop(ConversationType type, String targetId, boolean enabled);

    void showConversation(Conversation conversation);

    void showResult(Boolean result);

    void showToggle(boolean enabled);

    void clearMessages(ConversationType type, String targetId);

    void setNotificationEnabled(ConversationType type, String targetId, boolean enabled);
}
