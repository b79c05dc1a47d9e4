/*
 * Applies loaded group info on the UI thread. The action bar title and the name row both get the
 * group name passed through formatGroupTitle, so an unnamed group shows 群聊(n) in both places.
 */
package com.rallaria.crew.rong.view.setting.group_setting;

import com.rallaria.crew.rong.model.bean.GroupChat;

class UpdateTitleRunnable implements Runnable {
    final GroupInfoSettingActivity activity;
    final GroupChat chat;

    UpdateTitleRunnable(GroupInfoSettingActivity activity, GroupChat chat) {
        this.activity = activity;
        this.chat = chat;
    }

    @Override
    public void run() {
        activity.getSupportActionBar().setTitle(activity.formatGroupTitle(activity.targetId, chat.getGroupname()));
        activity.chatNameText.setText(activity.formatGroupTitle(activity.targetId, chat.getGroupname()));
    }
}
