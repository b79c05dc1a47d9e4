package com.rallaria.crew.view.crewevent;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Infers whether the soft keyboard is open from layout heights and sets the bottom bar's
 * visibility to match. It works together with FocusChangeListener through the activity's
 * inputFocused flag.
 */
class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final EventCreateEditActivity activity;
    private final View root;

    KeyboardVisibilityListener(EventCreateEditActivity activity, View root) {

        this.activity = activity;
        this.root = root;
    }


    @Override
    public void onGlobalLayout() {
        // The bar can be null before the layout sets it, so nothing happens until then.
        if (activity.bottomBar != null) {
            int contentViewHeight = root.getRootView().getHeight();
            int offset = contentViewHeight - root.getHeight();
            // A gap over 100 px is taken to mean the keyboard is open. For example, a 1920 root
            // with an 1100 view gives 820.
            if (offset > 100) {
                if (activity.inputFocused) {
                    activity.bottomBar.setVisibility(View.VISIBLE);
                }
            } else {
                // INVISIBLE hides the bar but keeps its layout space.
                activity.bottomBar.setVisibility(View.INVISIBLE);
            }
        }
    }
}
