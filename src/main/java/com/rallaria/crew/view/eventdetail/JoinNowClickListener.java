/*
 * Starts the sign-up flow, CrewEventApplyActivity, for the event shown in the detail activity and
 * expects a result back.
 */
package com.rallaria.crew.view.eventdetail;

import android.content.Intent;
import android.view.View;

import com.rallaria.crew.view.crewevent.CrewEventApplyActivity;
import com.umeng.analytics.MobclickAgent;

class JoinNowClickListener implements View.OnClickListener {

    final CrewEventDetailActivity activity;
    String eventId;

    public JoinNowClickListener(CrewEventDetailActivity eventDetailActivity, String eventId) {
        super();
        activity = eventDetailActivity;
        this.eventId = eventId;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(view.getContext(), "joinImme");
        Intent intent = new Intent(activity.getBaseContext(), CrewEventApplyActivity.class);
        // The id is read from the activity at click time, not from this listener's own eventId
        // field.
        intent.putExtra("event_id", activity.eventId);
        // Request code 1 lets the activity's result callback recognise the return from sign-up.
        activity.startActivityForResult(intent, 1);
    }
}
