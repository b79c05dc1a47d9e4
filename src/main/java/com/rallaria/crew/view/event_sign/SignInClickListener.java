/*
 * Header sign-in button listener that passes its stored event id to the activity's signIn, which
 * checks location first.
 */
package com.rallaria.crew.view.event_sign;

import android.view.View;

class SignInClickListener implements View.OnClickListener {

    final EventSignListActivity activity;

    String eventId;

    public SignInClickListener(EventSignListActivity activity, String eventId) {
        this.activity = activity;
        this.eventId = eventId;
    }

    @Override
    public void onClick(View v) {
        activity.signIn(eventId);
    }
}
