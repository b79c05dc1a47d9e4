/*
 * Connects a ConversationSettingView to a ConversationSettingsModelImpl that the constructor
 * creates with this presenter, so the model can call back into it. The four request methods take a
 * conversation type and target id and hand the work to the model. The show methods, onRefresh and
 * onCancel each pass their argument to exactly one view method, unchanged. The only state is the
 * two references, fixed at construction.
 */
package com.rallaria.crew.rong.presenter;

import com.rallaria.crew.rong.model.ConversationActions;
import com.rallaria.crew.rong.model.ConversationSettingsModelImpl;
import com.rallaria.crew.rong.view.ConversationSettingView;

import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;

public class ConversationPresenter implements ConversationViewApi {
    private ConversationSettingView view;
    private ConversationActions model;

    public ConversationPresenter(ConversationSettingView view) {
        this.view = view;
        // The model receives this presenter, not the view, so every answer from the model reaches
        // the screen through the show methods below.
        this.model = new ConversationSettingsModelImpl(this);
    }

    @Override
    public void setConversationTop(ConversationType type, String targetId, boolean enabled) {
        model.setTop(type, targetId, enabled);
    }

    @Override
    public void setNotificationEnabled(ConversationType type, String targetId, boolean enabled) {
        model.setNotify(type, targetId, enabled);
    }

    @Override
    public void removeConversation(ConversationType type, String targetId) {
        model.clearMessages(type, targetId);
    }

    @Override
    public void clearMessages(ConversationType type, String targetId) {
        model.removeConversation(type, targetId);
    }

    @Override
    public void showNotificationStatus(Conversation.ConversationNotificationStatus status) {
        view.onNotificationStatus(status);
    }

    @Override
    public void showConversation(Conversation conversation) {
        view.onConversation(conversation);
    }

    @Override
    public void showError(ErrorCode errorCode) {
        view.onError(errorCode);
    }

    @Override
    public void showResult(Boolean result) {
        // The result is a boxed Boolean and may be null; it reaches view.onBooleanResult as is.
        view.onBooleanResult(result);
    }

    @Override
    public void showErrorResult(ErrorCode errorCode, Boolean flag) {
        // Unlike showErrorState below, the flag here is a nullable Boolean, passed through without
        // unboxing.
        view.onErrorWithFlag(errorCode, flag);
    }

    @Override
    public void showToggle(boolean enabled) {
        view.onFlagChanged(enabled);
    }

    @Override
    public void showErrorState(ErrorCode errorCode, boolean enabled) {
        view.onErrorWithState(errorCode, enabled);
    }

    @Override
    public void onRefresh() {
        view.onRefresh();
    }

    @Override
    public void onCancel() {
        view.onCancel();
    }
}
