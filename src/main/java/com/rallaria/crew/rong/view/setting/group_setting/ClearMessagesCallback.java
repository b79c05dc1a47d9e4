/*
 * Result handler for clearing a group's local messages. On success and on error alike, it passes
 * the group id to the settings activity, which then removes the conversation and closes the
 * screen.
 */
package com.rallaria.crew.rong.view.setting.group_setting;

import io.rong.imlib.RongIMClient;

class ClearMessagesCallback extends RongIMClient.ResultCallback {
    final GroupInfoSettingActivity activity;
    final String targetId;

    ClearMessagesCallback(GroupInfoSettingActivity activity, String targetId) {
        this.activity = activity;
        this.targetId = targetId;
    }

    @Override
    public void onSuccess(Object o) {
        // The result is cast but never read, so both outcomes lead to the same removal.
        onClearedResult((Boolean) o);
    }

    public void onClearedResult(Boolean result) {
        activity.removeGroupConversation(targetId);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        activity.removeGroupConversation(targetId);
    }
}
