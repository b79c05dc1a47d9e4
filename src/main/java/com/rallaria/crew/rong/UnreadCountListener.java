package com.rallaria.crew.rong;

import com.rallaria.crew.event.ValueHolder;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;

/**
 * Posts every change of the unread count on EventBus as a ValueHolder, for the chat-tab badge.
 */
class UnreadCountListener implements RongIM.OnReceiveUnreadCountChangedListener {

    @Override
    public void onMessageIncreased(int count) {
        EventBus.getDefault().post(new ValueHolder(count));
    }
}
