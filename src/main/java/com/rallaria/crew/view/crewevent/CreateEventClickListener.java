/*
 * Starts the create/edit screen from the event list. Request code 1 lets the list activity
 * recognise the result when that screen finishes.
 */
package com.rallaria.crew.view.crewevent;

import android.content.Intent;
import android.view.View;

class CreateEventClickListener implements View.OnClickListener {

    private final CrewEventListActivity activity;

    CreateEventClickListener(CrewEventListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The Intent is built from the clicked view's context, but the activity is started for
        // result from the list activity itself.
        activity.startActivityForResult(new Intent(v.getContext(), EventCreateEditActivity.class), 1);
    }
}
