package com.rallaria.crew.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * The list checks and unchecks a recipient itself; this only updates the count.
 */
class RecipientClickListener implements AdapterView.OnItemClickListener {
    final MassTextingActivity activity;

    RecipientClickListener(MassTextingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showCount();
    }
}
