/*
 * Opens the activity's image source dialog when the cover is clicked. It passes a
 * CoverPickCallback that keeps a reference back to this listener.
 */
package com.rallaria.crew.view.crewevent;

import android.view.View;

class CoverClickListener implements View.OnClickListener {

    private final EventCreateEditActivity activity;

    CoverClickListener(EventCreateEditActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A fresh callback is built on each click, so every dialog gets its own callback instance.
        activity.imagePicker.showImageSourceDialog(new CoverPickCallback(this));
    }
}
