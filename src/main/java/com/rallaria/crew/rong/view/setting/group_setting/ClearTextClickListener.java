/*
 * Click handler that empties the rename screen's name field; the text watcher then hides the clear
 * button.
 */
package com.rallaria.crew.rong.view.setting.group_setting;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
    final UpdateGroupChatNameActivity activity;

    ClearTextClickListener(UpdateGroupChatNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nameEdit.setText("");
    }
}
