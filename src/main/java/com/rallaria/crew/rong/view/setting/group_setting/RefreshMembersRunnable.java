/*
 * Pushes the settings activity's shared member list into the grid adapter; onUsersLoaded posts it
 * through runOnUiThread.
 */
package com.rallaria.crew.rong.view.setting.group_setting;

class RefreshMembersRunnable implements Runnable {
    final GroupInfoSettingActivity activity;

    RefreshMembersRunnable(GroupInfoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.memberAdapter.setMembers(activity.members);
    }
}
