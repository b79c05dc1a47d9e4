/*
 * Runnable posted on touch release that hides the letter hint view; the null check covers a bar
 * that was never given a hint view.
 */
package com.rallaria.crew.rong.widget;

import android.view.View;

class HideHintRunnable implements Runnable {
    final QuickQueryLayoutWithRecycler layout;

    HideHintRunnable(QuickQueryLayoutWithRecycler quickQueryLayoutWithRecycler) {
        this.layout = quickQueryLayoutWithRecycler;
    }

    @Override
    public void run() {
        if (layout.hintView != null) {
            layout.hintView.setVisibility(View.GONE);
        }
    }
}
