/*
 * Empties the search box; QueryTextWatcher then hides the clear button and filters the list again.
 */
package com.rallaria.crew.rong.view.userlist;

import android.view.View;

class ClearQueryClickListener implements View.OnClickListener {
    final SelectBaseActivity activity;

    ClearQueryClickListener(SelectBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.queryEdit.setText("");
    }
}
