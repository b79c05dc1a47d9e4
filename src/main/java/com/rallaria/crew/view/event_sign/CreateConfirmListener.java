/*
 * Positive button of the create-sign confirm dialog: logs an analytics event, then submits the
 * sign.
 */
package com.rallaria.crew.view.event_sign;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

class CreateConfirmListener implements DialogInterface.OnClickListener {
    final EventSignCreateActivity activity;

    CreateConfirmListener(final EventSignCreateActivity eventSignCreateActivity) {
        activity = eventSignCreateActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MobclickAgent.onEvent(activity.getBaseContext(), "checStart");
        // The event, location and address are read from the activity at click time, so the latest
        // picked location is sent.
        activity.submitSign(this.activity.eventId, this.activity.latitude, this.activity.longitude, this.activity.address);
    }
}
