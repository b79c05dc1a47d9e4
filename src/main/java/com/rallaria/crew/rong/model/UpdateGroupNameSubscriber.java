/*
 * Completes renameGroup: on success it writes the new name into the cached GroupChat, saves it and
 * shows the updated chat; on error it shows a message asking to retry.
 */
package com.rallaria.crew.rong.model;

import com.rallaria.crew.rong.model.bean.GroupChat;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

class UpdateGroupNameSubscriber extends SimpleSubscriber<Object> {
    final GroupNameModelImpl outer;
    final String groupId;
    final String newName;

    UpdateGroupNameSubscriber(GroupNameModelImpl outer, String groupId, String newName) {
        this.outer = outer;
        this.groupId = groupId;
        this.newName = newName;
    }

    @Override
    public void onNext(Object s) {
        GroupChat chat = outer.groupChatStore.getByGroupId(groupId);
        chat.setGroupname(newName);
        outer.groupChatStore.save(chat);
        outer.view.showGroupChatUpdate(chat);
        // Both paths close the progress last, after the view has been updated.
        outer.view.onCancel();
    }

    @Override
    public void onError(Throwable e) {
        outer.view.onResult("更新失败。请重试");
        outer.view.onCancel();
    }
}
