/*
 * Change listener for the notification switch. An untagged change came from the user and is sent
 * to the conversation presenter; a tagged one was made by code and is skipped.
 */
package com.rallaria.crew.rong.view.setting.group_setting;

import android.text.TextUtils;
import android.widget.CompoundButton;

class NoticeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final GroupInfoSettingActivity activity;

    NoticeCheckListener(GroupInfoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag must be a String or null for this cast.
        if (TextUtils.isEmpty((String) buttonView.getTag())) {
            activity.conversationPresenter.setNotificationEnabled(activity.conversationType, activity.targetId, isChecked);
        }
        // Cleared after every change, so one tag suppresses exactly one event.
        buttonView.setTag(null);
    }
}
