package com.rallaria.crew.rong.view.setting.user_setting;

import android.text.TextUtils;
import android.widget.CompoundButton;

/**
 * Forwards user toggles of the top switch to the presenter. Changes tagged by the activity are not
 * forwarded.
 */
class TopCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final UserInfoSettingActivity activity;

    TopCheckedListener(UserInfoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A tag marks a change made by code, which is not sent to the presenter
        if (TextUtils.isEmpty((String) buttonView.getTag())) {
            activity.conversationPresenter.setConversationTop(activity.conversationType, activity.targetId, isChecked);
        }
        // The tag is cleared after every change, so it covers exactly one change.
        buttonView.setTag(null);
    }
}
