/*
 * Last step of the dissolve or quit flow. Once removal of the group conversation reports back, on
 * success or error, it sets result code 1002 and finishes the settings activity.
 */
package com.rallaria.crew.rong.view.setting.group_setting;

import io.rong.imlib.RongIMClient;

class RemoveConversationCallback extends RongIMClient.ResultCallback {
    final GroupInfoSettingActivity activity;

    RemoveConversationCallback(GroupInfoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        onRemovedResult((Boolean) o);
    }

    public void onRemovedResult(Boolean result) {
        // The result code is set before finish, so the screen that opened the settings receives
        // it.
        activity.setResult(1002);
        activity.finish();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        activity.setResult(1002);
        activity.finish();
    }
}
