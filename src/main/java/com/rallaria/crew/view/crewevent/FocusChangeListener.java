package com.rallaria.crew.view.crewevent;

import android.view.View;

/**
 * Records whether the input has focus, and shows the bottom bar when focus is gained.
 */
class FocusChangeListener implements View.OnFocusChangeListener {

    private final EventCreateEditActivity activity;

    FocusChangeListener(EventCreateEditActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // KeyboardVisibilityListener reads this flag when deciding to show the bar.
        activity.inputFocused = hasFocus;
        // Losing focus does not hide the bar. Hiding happens in KeyboardVisibilityListener.
        if (hasFocus)
            activity.bottomBar.setVisibility(View.VISIBLE);
    }
}
