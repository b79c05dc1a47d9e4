/*
 * Completes setNotify when normal notifications were requested: it closes the progress, shows the
 * requested toggle state, and on success deletes the target's local do-not-disturb record that
 * DoNotDisturbCallback saves.
 */
package com.rallaria.crew.rong.model;

import com.rallaria.crew.rong.model.dao.DndConversationDao;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class NotifyCallback extends RongIMClient.ResultCallback {
    final ConversationSettingsModelImpl outer;
    final boolean isDnd;
    final String targetId;

    NotifyCallback(ConversationSettingsModelImpl conversationSettingsModelImpl, boolean isDnd, String targetId) {
        this.outer = conversationSettingsModelImpl;
        this.isDnd = isDnd;
        this.targetId = targetId;
    }

    @Override
    public void onSuccess(Object o) {
        handleResult((Conversation.ConversationNotificationStatus) o);
    }

    public void handleResult(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
        outer.view.onCancel();
        // Shows the requested isDnd, false on this path, rather than the status the SDK returned.
        outer.view.showToggle(isDnd);

        DndConversationDao dndConversationDao = new DndConversationDao();
        dndConversationDao.deleteByTargetId(targetId);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        outer.view.onCancel();
        // On failure the local record is kept.
        outer.view.showErrorState(errorCode, isDnd);
    }
}
