/*
 * Opens EventJoinListActivity for one event, passing the event id and the is_apply flag as extras.
 */
package com.rallaria.crew.view.eventdetail;

import android.content.Intent;
import android.view.View;

import com.rallaria.crew.view.crewevent.EventJoinListActivity;
import com.umeng.analytics.MobclickAgent;

class JoinListClickListener implements View.OnClickListener {

    final CrewEventDetailActivity activity;
    private String eventId;
    private boolean isApply;
    private int extraCode;
    private boolean isManager;


    public JoinListClickListener(CrewEventDetailActivity eventDetailActivity, String eventId, boolean isApply, int extraCode, boolean isManager) {
        activity = eventDetailActivity;
        this.eventId = eventId;
        this.isApply = isApply;
        this.extraCode = extraCode;
        this.isManager = isManager;
    }


    @Override
    public void onClick(View view) {
        // Managers and other users are logged under different analytics events, "actiMana" and
        // "joinList", even though both open the same screen.
        MobclickAgent.onEvent(view.getContext(), isManager ? "actiMana" : "joinList");
        Intent intent = new Intent(activity.getBaseContext(), EventJoinListActivity.class);
        intent.putExtra("event_id", eventId);
        intent.putExtra("is_apply", isApply);
        // Started without a request code, so no result comes back to the detail activity.
        activity.startActivity(intent);
    }
}
