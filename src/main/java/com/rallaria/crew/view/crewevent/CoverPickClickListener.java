package com.rallaria.crew.view.crewevent;

import android.view.View;

/**
 * Opens the activity's photo selector on click. The chosen path comes back through
 * CoverPickResultCallback, which writes it into the activity's coverPath.
 */
class CoverPickClickListener implements View.OnClickListener {

    final EventCreateEditActivity activity;

    CoverPickClickListener(EventCreateEditActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The title string, the count 5 and the flag true are passed through unchanged to
        // showPickDialog.
        activity.photoSelector.showPickDialog(activity, "选择封面图", 5, true, new CoverPickResultCallback(this));
    }
}
