/*
 * Opens the mass texting screen for one event from the member management screen. It logs an
 * analytics event first, then passes the event id as the "event_id" extra.
 */
package com.rallaria.crew.view.crewevent;

import android.content.Intent;
import android.view.View;

import com.rallaria.crew.view.MassTextingActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 管理成员员界面群发短信
 */
class MassTextingClickListener implements View.OnClickListener {
    final EventJoinListActivity activity;
    private String eventId;

    public MassTextingClickListener(EventJoinListActivity activity, String eventId) {
        this.activity = activity;
        this.eventId = eventId;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(view.getContext(), "manaSMS");
        Intent intent = new Intent(view.getContext(), MassTextingActivity.class);
        intent.putExtra("event_id", eventId);
        // The new screen is started from the activity rather than from the view's context.
        activity.startActivity(intent);
    }
}
