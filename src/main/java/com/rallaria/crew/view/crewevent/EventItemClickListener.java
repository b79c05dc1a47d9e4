/*
 * Forwards a click on a row of EventListAdapter to the adapter's listener, passing that row's
 * event and position. Nothing happens when the adapter was given no listener.
 */
package com.rallaria.crew.view.crewevent;

import android.view.View;

/**
 * 活动列表点击监听器
 */
class EventItemClickListener implements View.OnClickListener {
    final EventListAdapter adapter;
    final int position;

    EventItemClickListener(EventListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onResult(adapter.getEvent(position), position);
        }

    }

}
