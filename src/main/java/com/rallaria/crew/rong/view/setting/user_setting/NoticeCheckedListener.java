/*
 * Forwards user toggles of the notification switch to
 * conversationPresenter.setNotificationEnabled, passing the new checked state.
 */
package com.rallaria.crew.rong.view.setting.user_setting;

import android.text.TextUtils;
import android.widget.CompoundButton;

class NoticeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final UserInfoSettingActivity activity;

    NoticeCheckedListener(UserInfoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Tagged changes come from the activity's own status updates and are skipped; the tag is
        // cleared either way.
        if (TextUtils.isEmpty((String) buttonView.getTag())) {
            activity.conversationPresenter.setNotificationEnabled(activity.conversationType, activity.targetId, isChecked);
        }
        buttonView.setTag(null);
    }
}
