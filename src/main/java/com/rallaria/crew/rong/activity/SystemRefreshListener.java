/*
 * Pull-to-refresh handler for the system conversation history. It steps the shared page value back
 * toward the newest messages and reloads through SystemHistoryCallback, or ends the spinner at
 * once when there is nothing left to fetch.
 */
package com.rallaria.crew.rong.activity;

import android.support.v4.widget.SwipeRefreshLayout;

import io.rong.imkit.model.EmojiMessageAdapter;
import io.rong.imlib.model.Conversation;

class SystemRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final SystemConversationActivity activity;

    SystemRefreshListener(SystemConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {

        activity.refreshLayout.setEnabled(false);

        // A short older page ends load-more only; newer pages are still there to pull.
        if (!activity.hasMore && activity.page <= 0) {
            activity.refreshLayout.setRefreshing(false);
            activity.refreshLayout.setEnabled(true);
            return;
        }

        // -1 is the value set once refreshing has reached the start, so a further refresh returns
        // without a request.
        if (activity.page == -1) {
            activity.refreshLayout.setRefreshing(false);
            activity.refreshLayout.setEnabled(true);
            return;
        }

        activity.refreshLayout.setRefreshing(true);

        // Stepping back clamps at -1. With pageSize 20, page 40 becomes 20, then 0, and the next
        // refresh from 0 sets -1. Page 10 would go to -10 and then to -1.
        if (activity.page <= 0) {
            activity.page = -1;
        } else {
            activity.page -= activity.pageSize;
        }

        EmojiMessageAdapter.getInstance().getHistoryMessages(Conversation.ConversationType.SYSTEM, "1000", activity.page, activity.pageSize, new SystemHistoryCallback(this));

    }
}
