package com.rallaria.crew.rong.fragment;

import com.rallaria.crew.temp.image.LogUtils;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.RongIMClient.ResultCallback;

class ConversationTopCallback extends ResultCallback {
    final TopSystemConversationListFragment fragment;
    final UIConversation conversation;

    ConversationTopCallback(TopSystemConversationListFragment fragment,
            UIConversation conversation) {
        this.fragment = fragment;
        this.conversation = conversation;
    }

    @Override
    public void onSuccess(Object o) {
        logTopResult((Boolean) o);
    }

    public void logTopResult(Boolean o) {
        LogUtils.logError("uiConversation.getConversationType()==>>!!!!!!!",
                "" + conversation.getConversationType());
    }

    @Override
    public void onError(ErrorCode coreErrorCode) {

    }
}
