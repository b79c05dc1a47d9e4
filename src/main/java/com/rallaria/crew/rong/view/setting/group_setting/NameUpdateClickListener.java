/*
 * Submit handler for the rename screen: it reads the name field, rejects an empty or over-long
 * name with a toast, and otherwise asks the presenter to rename the group.
 */
package com.rallaria.crew.rong.view.setting.group_setting;

import android.text.TextUtils;
import android.view.View;

import com.rallaria.crew.R;
import com.rallaria.crew.temp.image.ToastUtil;

class NameUpdateClickListener implements View.OnClickListener {
    final UpdateGroupChatNameActivity activity;

    NameUpdateClickListener(UpdateGroupChatNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        String newName = activity.nameEdit.getText().toString();

        // TextUtils.isEmpty checks only for zero length, so a name of spaces passes.
        if (TextUtils.isEmpty(newName)) {
            ToastUtil.show(activity.getString(R.string.cannot_empty, "群聊名称"));
        } else if (newName.length() > 12) {
            ToastUtil.show("群聊名称过长");
        } else {
            activity.presenter.renameGroup(activity.groupId, newName);
        }
    }
}
