/*
 * Contract for GroupChatPresenter: load and rename requests keyed by group id, and callbacks that
 * show a loaded or renamed GroupChat.
 */
package com.rallaria.crew.rong.presenter;

import com.rallaria.crew.rong.callback2.StringCallback;
import com.rallaria.crew.rong.callback2.VoidCallback;
import com.rallaria.crew.rong.model.bean.GroupChat;

public interface GroupChatViewApi extends StringCallback, VoidCallback {
    void showGroupChat(GroupChat groupChat);

    void loadGroupChat(String value);

    void renameGroup(String groupId, String name);

    void showGroupChatUpdate(GroupChat groupChat);
}
