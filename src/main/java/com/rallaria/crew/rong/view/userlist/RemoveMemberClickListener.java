/*
 * Deselects a user when their avatar in the strip is tapped. Passing smooth true deselects the
 * list row and gives a 300ms fade.
 */
package com.rallaria.crew.rong.view.userlist;

import android.view.View;

import com.rallaria.crew.bean.User;

//联系人头像区域点中事件
class RemoveMemberClickListener implements View.OnClickListener {
    final SelectBaseActivity activity;
    final User user;

    RemoveMemberClickListener(SelectBaseActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        activity.removeAvatar(true, user, v);
    }
}
