/*
 * Builds and shows an indeterminate, non-cancelable loading dialog whose button and widget colors
 * all come from one resource, and stores it on the activity so DismissLoadingDialog can close it
 * later.
 */
package com.rallaria.crew.rong.view.userlist.remove;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.R;

class ShowLoadingDialog implements Runnable {
    final RemoveGroupMemberActivity activity;

    ShowLoadingDialog(RemoveGroupMemberActivity removeGroupMemberActivity) {
        this.activity = removeGroupMemberActivity;
    }

    @Override
    public void run() {
        // Every run replaces the stored reference with a new dialog.
        activity.loadingDialog = new MaterialDialog.Builder(activity).positiveColor(activity.getResources().getColor(R.color.material_dialog_button))
                .negativeColor(activity.getResources().getColor(R.color.material_dialog_button))
                .widgetColor(activity.getResources().getColor(R.color.material_dialog_button))
                .content(R.string.loading).progress(true, 0).cancelable(false).show();
    }
}
