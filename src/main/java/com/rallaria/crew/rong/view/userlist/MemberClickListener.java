/*
 * Toggles a user's selection on a row click. A position already in positionToAvatar removes that
 * avatar with no fade and no adapter deselect; any other position adds a new avatar.
 */
package com.rallaria.crew.rong.view.userlist;

import com.rallaria.crew.bean.User;
import com.rallaria.crew.rong.callback.Callback;

//Recycler中item点击事件的监听 添加或移除头像
class MemberClickListener implements Callback {
    final SelectBaseActivity activity;

    MemberClickListener(SelectBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void deliver(Object data, int position) {
        User user = (User) data;
        if (activity.positionToAvatar.containsKey(position)) {
            activity.removeAvatar(false, user, activity.positionToAvatar.get(position));
        } else {
            activity.addAvatar(position, user);
        }
    }
}
