/*
 * Runnable posted through the activity's handler to dismiss the loading dialog that
 * ShowLoadingDialog created and stored on the activity.
 */
package com.rallaria.crew.rong.view.userlist.remove;

class DismissLoadingDialog implements Runnable {
    final RemoveGroupMemberActivity activity;

    DismissLoadingDialog(RemoveGroupMemberActivity removeGroupMemberActivity) {
        this.activity = removeGroupMemberActivity;
    }

    @Override
    public void run() {
        activity.loadingDialog.dismiss();
    }
}
