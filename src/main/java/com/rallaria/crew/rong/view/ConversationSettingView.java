/*
 * Receives the results of Rong IM conversation-setting calls: notification status, the
 * conversation itself, boolean flags, and error codes, some of them paired with the flag or state
 * involved.
 */
package com.rallaria.crew.rong.view;

import com.rallaria.crew.rong.callback2.VoidCallback;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public interface ConversationSettingView extends VoidCallback {
    void onErrorWithFlag(RongIMClient.ErrorCode e, Boolean flag);
    void onNotificationStatus(Conversation.ConversationNotificationStatus status);
    void onConversation(Conversation um);
    void onErrorWithState(RongIMClient.ErrorCode e, boolean state);
    void onError(RongIMClient.ErrorCode e);
    void onBooleanResult(Boolean flag);

    void onFlagChanged(boolean flag);

}
