/*
 * Reacts to search box edits. The clear button shows only while there is text, and after each edit
 * the full members list is filtered again.
 */
package com.rallaria.crew.rong.view.userlist;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

//搜索框
class QueryTextWatcher implements TextWatcher {
    final SelectBaseActivity activity;

    QueryTextWatcher(SelectBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.filterMembers(activity.members);
    }
}
