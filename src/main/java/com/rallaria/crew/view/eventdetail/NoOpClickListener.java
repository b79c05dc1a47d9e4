/*
 * Click listener whose onClick does nothing; it only keeps a reference to the detail activity.
 */
package com.rallaria.crew.view.eventdetail;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final CrewEventDetailActivity activity;

    NoOpClickListener(CrewEventDetailActivity eventDetailActivity) {
        super();
        activity = eventDetailActivity;
    }

    @Override
    public void onClick(View view) {

    }
}
