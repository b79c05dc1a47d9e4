/*
 * Logs through LogUtils.logError whether the notice message was stored: its message id on success,
 * the RongIM error code on failure. Nothing is retried.
 */
package com.rallaria.crew.rong;

import com.rallaria.crew.temp.image.LogUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * Stored message of the "removed from group" notice; only logged.
 */
class MessageSendCallback extends RongIMClient.ResultCallback<Message> {

    final ImMessageListener listener;

    MessageSendCallback(ImMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Message message) {
        LogUtils.logError("MessageSendCallback onSuccess==>", "" + message.getMessageId());
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        LogUtils.logError("MessageSendCallback onError==>", "" + errorCode);
    }
}
