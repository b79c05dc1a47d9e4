/*
 * Watcher on the removal screen's search field: each edit shows or hides the clear button by
 * whether text remains, and after the change re-filters the full member list against the new text.
 */
package com.rallaria.crew.rong.view.userlist.remove;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final RemoveGroupMemberActivity activity;

    SearchTextWatcher(RemoveGroupMemberActivity removeGroupMemberActivity) {
        this.activity = removeGroupMemberActivity;
    }

    @Override
    public void onTextChanged(CharSequence Text, int start, int befor, int count) {
        // The button shows while the field holds text and hides when it is empty.
        activity.clearButton.setVisibility(Text.length() > 0 ?
                View.VISIBLE : View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        // Always filters from members2, not from the subset shown before, so deleting characters
        // widens the results again.
        activity.filterAndShow(activity.members2);
    }
}
