/*
 * Shows a presenter message as a toast for the rename screen; the activity reference is kept, but
 * run does not use it.
 */
package com.rallaria.crew.rong.view.setting.group_setting;

import com.rallaria.crew.temp.image.ToastUtil;

class ShowToastRunnable implements Runnable {
    final UpdateGroupChatNameActivity activity;
    final String message;

    ShowToastRunnable(UpdateGroupChatNameActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtil.show(message);
    }
}
