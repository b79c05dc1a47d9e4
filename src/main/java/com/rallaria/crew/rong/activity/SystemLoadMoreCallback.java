/*
 * Result callback for load-more requests on the system conversation history. It casts the result
 * to a list of UI messages and shows the empty view when that list is null or empty. It then hands
 * the list to the adapter, stops the spinner and re-enables the refresh layout. A short page sets
 * hasMore false.
 */
package com.rallaria.crew.rong.activity;

import android.view.View;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;

import java.util.List;

class SystemLoadMoreCallback extends RongIMClient.ResultCallback {

    final SystemLoadMoreListener listener;

    SystemLoadMoreCallback(SystemLoadMoreListener listener) {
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
        // A null result is passed to setItems as is, after the empty view has already been shown.
        listener.activity.adapter.setItems(messageList);
        listener.activity.refreshLayout.setRefreshing(false);
        listener.activity.refreshLayout.setEnabled(true);

        // Any page shorter than 20 ends paging. hasMore false stops load-more, and refresh only on
        // the newest page.
        if (messageList == null || messageList.size() < 20) {
            listener.activity.hasMore = false;
        }

    }

    /**
     * Errors only restore the refresh layout. The page offset advanced by the listener and hasMore
     * stay as they were.
     */
    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        listener.activity.refreshLayout.setEnabled(true);
        listener.activity.refreshLayout.setRefreshing(false);
    }
}
