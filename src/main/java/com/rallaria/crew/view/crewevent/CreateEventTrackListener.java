/*
 * Handles the click that creates an event: it records an analytics event first, then asks
 * EventCreateEditActivity to create the event.
 */
package com.rallaria.crew.view.crewevent;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * Umeng事件追踪
 */
class CreateEventTrackListener implements View.OnClickListener {
    final EventCreateEditActivity activity;

    CreateEventTrackListener(EventCreateEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(view.getContext(), "actiCrea");
        activity.createEvent();

    }

}
