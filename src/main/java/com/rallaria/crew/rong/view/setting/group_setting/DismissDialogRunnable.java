/*
 * Closes the rename screen's loading dialog; it is posted through runOnUiThread so the dismissal
 * runs on the UI thread.
 */
package com.rallaria.crew.rong.view.setting.group_setting;

class DismissDialogRunnable implements Runnable {
    final UpdateGroupChatNameActivity activity;

    DismissDialogRunnable(UpdateGroupChatNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingDialog.dismiss();
    }
}
