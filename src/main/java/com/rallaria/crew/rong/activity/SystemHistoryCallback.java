package com.rallaria.crew.rong.activity;

import android.view.View;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;

import java.util.List;

/**
 * Receives the result of a refresh request. The raw Object result is treated as a list of
 * UIMessage.
 */
class SystemHistoryCallback extends RongIMClient.ResultCallback {

    final SystemRefreshListener listener;

    SystemHistoryCallback(SystemRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object o) {
        onMessagesLoaded((List) o);
    }

    public void onMessagesLoaded(List<UIMessage> messageList) {

        if (messageList == null || messageList.size() == 0) {
            listener.activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            listener.activity.emptyView.setVisibility(View.GONE);
        }

        // Hands the loaded page to the adapter, then re-enables the refresh layout that
        // SystemRefreshListener disabled.
        listener.activity.adapter.setItems(messageList);
        listener.activity.refreshLayout.setRefreshing(false);
        listener.activity.refreshLayout.setEnabled(true);

        // On the -1 request, fewer than 20 results means there is nothing more to load. hasMore
        // false makes both refresh and load-more return early. Any other newer page leaves older
        // ones to load again.
        if (listener.activity.page == -1 && (messageList == null || messageList.size() < 20)) {
            listener.activity.hasMore = false;
        } else {
            listener.activity.hasMore = true;
        }

    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        // On failure only the layout is restored. page keeps the value the listener already
        // changed.
        listener.activity.refreshLayout.setEnabled(true);
        listener.activity.refreshLayout.setRefreshing(false);
    }
}
