/*
 * Change listener for the pin switch. An untagged change is a user toggle and is sent to
 * setConversationTop. A tagged change was made by onConversation or onErrorWithFlag and is
 * skipped.
 */
package com.rallaria.crew.rong.view.setting.group_setting;

import android.text.TextUtils;
import android.widget.CompoundButton;

/**
 * 群设置：设置当前群聊置顶
 */
class SetTopListener implements CompoundButton.OnCheckedChangeListener {
    final GroupInfoSettingActivity activity;

    SetTopListener(GroupInfoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (TextUtils.isEmpty((String) buttonView.getTag())) {
            activity.conversationPresenter.setConversationTop(activity.conversationType, activity.targetId, isChecked);
        }
        // Cleared after every change, so a tag suppresses only one event.
        buttonView.setTag(null);
    }
}
