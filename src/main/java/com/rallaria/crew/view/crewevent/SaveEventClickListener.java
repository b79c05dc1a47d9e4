/*
 * On click, builds an event through the activity and saves it, with SaveEventCallback reporting
 * completion back to the activity.
 */
package com.rallaria.crew.view.crewevent;

import android.view.View;

import com.rallaria.crew.bean.CrewEvent;

class SaveEventClickListener implements View.OnClickListener {
    final EventCreateEditActivity activity;

    SaveEventClickListener(EventCreateEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CrewEvent crewEvent = activity.buildEvent();
        activity.saveEvent(crewEvent, new SaveEventCallback(this));

    }

}
