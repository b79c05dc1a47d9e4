/*
 * Logs the outcome of a message send through LogUtils.logError: the message id on success, the
 * RongIM error code on failure. Nothing is retried or shown to the user.
 */
package com.rallaria.crew.rong;

import com.rallaria.crew.temp.image.LogUtils;

import io.rong.imlib.RongIMClient;

/**
 * Send result of the "removed from group" notice; only logged.
 */
class ImageSendCallback extends RongIMClient.SendMessageCallback<Integer> {

    final ImMessageListener listener;

    ImageSendCallback(ImMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Integer messageId) {
        LogUtils.logError("ImageSendCallback onSuccess==>", "" + messageId);
    }

    @Override
    public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
        LogUtils.logError("ImageSendCallback onError==>", "" + errorCode);
    }
}
