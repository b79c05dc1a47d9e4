/*
 * Map step for joinGroupChat that ignores the server response and returns a GroupChat with the
 * joined group id and the fixed name 群聊 (group chat).
 */
package com.rallaria.crew.rong.model;

import com.rallaria.crew.rong.model.bean.GroupChat;

import rx.functions.Func1;

class GroupChatMapper implements Func1 {
    final CrewChatModelImpl outer;
    final String groupId;

    GroupChatMapper(CrewChatModelImpl outer, String groupId) {
        this.outer = outer;
        this.groupId = groupId;
    }

    @Override
    public Object call(Object o) {
        return toGroupChat(o);
    }

    public GroupChat toGroupChat(Object o) {
        return new GroupChat(groupId, "群聊");
    }
}
