/*
 * Forwards the blacklist switch's user toggles to the activity's blacklistPresenter, always
 * passing the activity's targetId.
 */
package com.rallaria.crew.rong.view.setting.user_setting;

import android.text.TextUtils;
import android.widget.CompoundButton;

/**
 * Checked calls addToBlacklist and unchecked calls removeFromBlacklist. A tagged change, made by
 * code, calls neither.
 */
class BlacklistCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final UserInfoSettingActivity activity;

    BlacklistCheckedListener(UserInfoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A non-empty tag marks a state set by UserInfoSettingActivity itself. The tag is cleared
        // on every call, so only that one change is skipped.
        if (TextUtils.isEmpty((String) buttonView.getTag())) {
            if (isChecked) {
                activity.blacklistPresenter.addToBlacklist(activity.targetId);
            } else {
                activity.blacklistPresenter.removeFromBlacklist(activity.targetId);
            }
        }
        buttonView.setTag(null);
    }
}
