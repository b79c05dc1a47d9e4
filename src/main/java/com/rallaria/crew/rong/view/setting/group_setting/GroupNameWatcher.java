/*
 * Text watcher on the rename screen's name field that shows the clear button only while the field
 * holds text. GONE frees the button's space when the field is empty; the before and after hooks
 * are unused.
 */
package com.rallaria.crew.rong.view.setting.group_setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class GroupNameWatcher implements TextWatcher {
    final UpdateGroupChatNameActivity activity;

    GroupNameWatcher(UpdateGroupChatNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The button shows while the field holds text and hides when it is empty.
        activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
