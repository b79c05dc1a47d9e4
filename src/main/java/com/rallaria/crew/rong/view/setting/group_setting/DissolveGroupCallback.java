/*
 * Button handler for the owner's dissolve confirmation dialog. Confirming asks the group presenter
 * to dismiss the group named by the activity's targetId; cancelling does nothing further.
 */
package com.rallaria.crew.rong.view.setting.group_setting;

import com.afollestad.materialdialogs.MaterialDialog;

class DissolveGroupCallback extends MaterialDialog.ButtonCallback {
    final GroupInfoSettingActivity activity;

    DissolveGroupCallback(GroupInfoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        activity.groupPresenter.dismissGroup(activity.targetId);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {

    }
}
