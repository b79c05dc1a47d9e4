/*
 * Item callback for the member list that opens a RongIM private chat with the tapped user, keyed
 * by the uid as a string and titled with the nickname, unless that user is the current one; the
 * index argument is ignored.
 */
package com.rallaria.crew.rong.view.userlist;

import com.rallaria.crew.bean.User;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.rong.callback.Callback;

import io.rong.imkit.RongIM;

class PrivateChatClickListener implements Callback {
    final SelectGroupMemberActivity activity;

    PrivateChatClickListener(SelectGroupMemberActivity selectGroupMemberActivity) {
        this.activity = selectGroupMemberActivity;
    }

    @Override
    public void deliver(Object obj, int i) {
        User user = (User) obj;
        if (user.uid != MyInfoDao.getMyInfo().uid) {
            RongIM.getInstance().startPrivateChat(activity, "" + user.getUid(), user.getNick());
        }
    }
}
