/*
 * Runnable posted on touch down that shows the letter hint view, doing nothing while the bar has
 * no hint view set.
 */
package com.rallaria.crew.rong.widget;

import android.view.View;

class ShowHintRunnable implements Runnable {
    final QuickQueryLayoutWithRecycler layout;

    ShowHintRunnable(QuickQueryLayoutWithRecycler quickQueryLayoutWithRecycler) {
        this.layout = quickQueryLayoutWithRecycler;
    }

    @Override
    public void run() {
        if (layout.hintView != null) {
            layout.hintView.setVisibility(View.VISIBLE);
        }
    }
}
