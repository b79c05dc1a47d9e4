/*
 * Completes setNotify when do-not-disturb was requested: it closes the progress, shows the toggle
 * state, and on success records the target through DndConversationDao, the record NotifyCallback
 * later deletes.
 */
package com.rallaria.crew.rong.model;

import com.rallaria.crew.rong.model.bean.DNDConversation;
import com.rallaria.crew.rong.model.dao.DndConversationDao;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class DoNotDisturbCallback extends RongIMClient.ResultCallback {
    final ConversationSettingsModelImpl outer;
    final boolean isDnd;
    final String targetId;

    DoNotDisturbCallback(ConversationSettingsModelImpl conversationSettingsModelImpl, boolean isDnd, String targetId) {
        this.outer = conversationSettingsModelImpl;
        this.isDnd = isDnd;
        this.targetId = targetId;
    }

    @Override
    public void onSuccess(Object o) {
        // The status the SDK returns is cast but not used; the view is shown the requested isDnd
        // instead.
        handleResult((Conversation.ConversationNotificationStatus) o);
    }

    public void handleResult(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
        outer.view.onCancel();
        outer.view.showToggle(isDnd);

        // The local record is written only after the SDK call succeeds, so a failed request leaves
        // the store as it was.
        DNDConversation dndConversation = new DNDConversation();
        dndConversation.setTargetId(targetId);
        DndConversationDao dndConversationDao = new DndConversationDao();
        dndConversationDao.save(dndConversation);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        outer.view.onCancel();
        outer.view.showErrorState(errorCode, isDnd);
    }
}
