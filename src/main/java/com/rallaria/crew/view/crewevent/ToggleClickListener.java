/*
 * Handles clicks on a selectable apply item in EventCreateEditActivity: each click flips the
 * item's selected flag, then has the activity redraw its custom items.
 */
package com.rallaria.crew.view.crewevent;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final SelectableApplyItem item;
    final EventCreateEditActivity activity;

    ToggleClickListener(EventCreateEditActivity activity, SelectableApplyItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        item.selected = !item.selected;
        // The redraw comes after the flip, so the rows reflect the new state.
        activity.renderCustomItems(false);
    }
}
