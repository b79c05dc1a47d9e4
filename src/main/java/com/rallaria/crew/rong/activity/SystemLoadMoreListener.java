/*
 * Load-more scroll listener for the system conversation history. It advances the page value shared
 * on SystemConversationActivity and requests that page, then hands the result to
 * SystemLoadMoreCallback.
 */
package com.rallaria.crew.rong.activity;

import io.rong.imkit.model.EmojiMessageAdapter;
import io.rong.imlib.model.Conversation;

import com.rallaria.crew.temp.listener.LoadMoreScrollListener;

class SystemLoadMoreListener extends LoadMoreScrollListener {

    final SystemConversationActivity activity;

    SystemLoadMoreListener(SystemConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {

        // Disabling the refresh gesture first keeps a pull-to-refresh from starting while this
        // load is decided or running.
        activity.refreshLayout.setEnabled(false);

        if (!activity.hasMore) {
            activity.refreshLayout.setRefreshing(false);
            activity.refreshLayout.setEnabled(true);
            return;
        }

        activity.refreshLayout.setRefreshing(true);

        // The offset moves forward before the request. For example, page 0 with pageSize 20
        // becomes 20, and page -1 becomes 19.
        activity.page += activity.pageSize;

        EmojiMessageAdapter.getInstance().getHistoryMessages(Conversation.ConversationType.SYSTEM, "1000", activity.page, activity.pageSize, new SystemLoadMoreCallback(this));
    }

    @Override
    public void onScrollDirection(boolean scrolledDown) {
    }

}
