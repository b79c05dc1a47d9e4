/*
 * Completes setTop: it closes the progress and shows the requested pin state, or on failure the
 * SDK error code together with that state.
 */
package com.rallaria.crew.rong.model;

import com.rallaria.crew.temp.image.LogUtils;

import io.rong.imlib.RongIMClient;

class SetTopCallback extends RongIMClient.ResultCallback {
    final ConversationSettingsModelImpl outer;
    final boolean isTop;

    SetTopCallback(ConversationSettingsModelImpl conversationSettingsModelImpl, boolean isTop) {
        this.outer = conversationSettingsModelImpl;
        this.isTop = isTop;
    }

    @Override
    public void onSuccess(Object o) {
        handleResult((Boolean) o);
    }

    public void handleResult(Boolean aBoolean) {
        // The log line pairs the requested isTop with the Boolean the SDK returned; the view is
        // given isTop only.
        LogUtils.logErrorAndReturn("setConversationToTop===>" + isTop + "==>" + aBoolean);
        outer.view.onCancel();
        outer.view.showResult(isTop);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        outer.view.onCancel();
        outer.view.showErrorResult(errorCode, isTop);
    }
}
