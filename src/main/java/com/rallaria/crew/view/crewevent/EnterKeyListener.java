package com.rallaria.crew.view.crewevent;

import android.view.KeyEvent;
import android.view.View;

/**
 * Filters key presses on the view it is attached to.
 */
class EnterKeyListener implements View.OnKeyListener {

    private final EventCreateEditActivity activity;

    EnterKeyListener(EventCreateEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning true marks the event as consumed. Enter presses, both down and up, are
        // swallowed, and every other key passes through.
        return keyCode == KeyEvent.KEYCODE_ENTER;
    }
}
