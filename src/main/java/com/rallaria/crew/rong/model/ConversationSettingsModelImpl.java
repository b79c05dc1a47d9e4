/*
 * Changes per-conversation settings through the RongIMClient SDK and reports to a
 * ConversationViewApi view through callback objects that hold this model. Each public method
 * returns early when the SDK client is null. setTop and setNotify open progress with onRefresh and
 * their callbacks close it, while the two lookup methods open none.
 */
package com.rallaria.crew.rong.model;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import com.rallaria.crew.rong.presenter.ConversationViewApi;

/**
 *
 * 融云模块
 *
 */
public class ConversationSettingsModelImpl implements ConversationActions {
    ConversationViewApi view;

    public ConversationSettingsModelImpl(ConversationViewApi view) {
        this.view = view;
    }

    @Override
    public void setTop(Conversation.ConversationType conversationType, String targetId, boolean isTop) {
        if (RongIMClient.getInstance() == null)
            return;
        view.onRefresh();
        RongIM.getInstance().getRongIMClient().setConversationToTop(conversationType, targetId, isTop, new SetTopCallback(this, isTop));
    }

    @Override
    public void setNotify(Conversation.ConversationType conversationType, String targetId, boolean isDnd) {
        if (RongIMClient.getInstance() == null)
            return;
        view.onRefresh();
        // isDnd picks both the status sent and the callback: DoNotDisturbCallback records targetId
        // locally on success, and NotifyCallback deletes that record.
        if (isDnd)
            RongIM.getInstance().getRongIMClient().setConversationNotificationStatus(conversationType, targetId,
                Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new DoNotDisturbCallback(this, isDnd, targetId));
        else
            RongIM.getInstance().getRongIMClient().setConversationNotificationStatus(conversationType, targetId,
                    Conversation.ConversationNotificationStatus.NOTIFY, new NotifyCallback(this, isDnd, targetId));
    }

    @Override
    public void clearMessages(Conversation.ConversationType conversationType, String targetId) {
        if (RongIMClient.getInstance() == null)
            return;
        // Only reads the current notification status, which NotificationStatusCallback hands to
        // the view; nothing is cleared here.
        RongIM.getInstance().getRongIMClient().getConversationNotificationStatus(conversationType, targetId, new NotificationStatusCallback(this));
    }

    @Override
    public void removeConversation(Conversation.ConversationType conversationType, String targetId) {
        if (RongIMClient.getInstance() == null)
            return;

        // Fetches the conversation and leaves all further handling to ConversationCallback.
        RongIM.getInstance().getRongIMClient().getConversation(conversationType, targetId, new ConversationCallback(this));
    }
}
