/*
 * Keeps a reference to the group settings activity, though run neither reads it nor does any work.
 */
package com.rallaria.crew.rong.view.setting.group_setting;

/**
 * A runnable that does nothing.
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
