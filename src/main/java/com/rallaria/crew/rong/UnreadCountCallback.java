package com.rallaria.crew.rong;

import com.rallaria.crew.event.ValueHolder;

import de.greenrobot.event.EventBus;

import io.rong.imlib.RongIMClient;

/**
 * Receives the total unread count and posts it on EventBus as a ValueHolder, for the chat-tab
 * badge.
 */
class UnreadCountCallback extends RongIMClient.ResultCallback<Integer> {

    @Override
    public void onSuccess(Integer count) {
        EventBus.getDefault().post(new ValueHolder(count == null ? 0 : count));
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
    }
}
