package com.rallaria.crew.rong.view.setting.group_setting;

/**
 * Does nothing, so messages posted through onResult are ignored.
 */
class EmptyRunnable implements Runnable {
    final GroupInfoSettingActivity activity;

    EmptyRunnable(GroupInfoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
