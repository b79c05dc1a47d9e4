/*
 * Opens EventSignListActivity for the given event id. Unlike the other detail listeners, it logs
 * no analytics event.
 */
package com.rallaria.crew.view.eventdetail;

import android.content.Intent;
import android.view.View;

import com.rallaria.crew.view.event_sign.EventSignListActivity;

class SignListClickListener implements View.OnClickListener {

    final CrewEventDetailActivity activity;
    private String eventId;

    public SignListClickListener(CrewEventDetailActivity eventDetailActivity, String eventId) {
        activity = eventDetailActivity;
        this.eventId = eventId;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getBaseContext(), EventSignListActivity.class);
        intent.putExtra("event_id", eventId);
        // Request code 4 marks this launch in the activity's result callback and keeps it apart
        // from the sign-up flow's code 1.
        activity.startActivityForResult(intent, 4);
    }
}
