package com.rallaria.crew.rong.adapter;

import android.view.View;

import com.rallaria.crew.bean.User;
import com.rallaria.crew.model.cache.MyInfoDao;

import io.rong.imkit.RongIM;

class PrivateChatClickListener implements View.OnClickListener {

    final GroupMemberAdapter adapter;
    final User u;

    PrivateChatClickListener(GroupMemberAdapter adapter, User u) {
        this.adapter = adapter;
        this.u = u;
    }

    @Override
    public void onClick(View v) {

        // Tapping your own avatar does nothing. Other members open a RongIM private chat keyed by
        // their uid as a string.
        if (u.getUid() != MyInfoDao.getMyInfo().getUid()) {
            RongIM.getInstance().startPrivateChat(adapter.context, "" + u.getUid(), u.getNick());
        }
    }
}
