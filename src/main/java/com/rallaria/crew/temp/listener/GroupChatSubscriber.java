/*
 * Receives GroupChatStatusFunc's code on the main thread and acts on it: -1 opens the group chat
 * using the owning listener's groupId and groupName, 0 shows a removed-from-group toast, and 1 a
 * group-dissolved toast. onError is empty, so failures show nothing.
 */
package com.rallaria.crew.temp.listener;

import android.view.View;

import com.rallaria.crew.temp.image.ToastUtil;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

import io.rong.imkit.RongIM;

class GroupChatSubscriber extends SimpleSubscriber {
    final GroupChatClickListener owner;
    final View view;
    GroupChatSubscriber(GroupChatClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onNext(Object integer) {
        handleResult((Integer) integer);
    }

    @Override
    public void onError(Throwable e) {

    }
    public void handleResult(Integer integer) {
        if (integer == -1) {
            RongIM.getInstance().startGroupChat(view.getContext(), owner.groupId, owner.groupName);
        } else if (integer == 0) {
            ToastUtil.showToast("你已经被踢出群组");
        } else if (integer == 1) {
            ToastUtil.showToast("群聊已经被解散");
        }
    }

}
