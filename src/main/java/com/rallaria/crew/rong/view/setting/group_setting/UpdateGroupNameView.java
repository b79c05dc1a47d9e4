/*
 * Callbacks the rename presenter uses on its view: the loaded group to fill in the field and the
 * updated group after a successful rename.
 */
package com.rallaria.crew.rong.view.setting.group_setting;

import com.rallaria.crew.rong.callback2.StringCallback;
import com.rallaria.crew.rong.callback2.VoidCallback;
import com.rallaria.crew.rong.model.bean.GroupChat;

public interface UpdateGroupNameView extends StringCallback,VoidCallback {
    void onGroupName(GroupChat groupChat);

    void onNameUpdated(GroupChat groupChat);
}
