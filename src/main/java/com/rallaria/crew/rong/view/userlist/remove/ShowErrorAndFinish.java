/*
 * Runnable that toasts the given message and then finishes the activity, so an error both informs
 * the user and closes the removal screen.
 */
package com.rallaria.crew.rong.view.userlist.remove;

import com.rallaria.crew.temp.image.ToastUtil;

class ShowErrorAndFinish implements Runnable {
    final RemoveGroupMemberActivity activity;
    final String message;

    ShowErrorAndFinish(RemoveGroupMemberActivity removeGroupMemberActivity, String message) {
        this.activity = removeGroupMemberActivity;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtil.show(message);
        activity.finish();
    }
}
