/*
 * Map step for createGroupChat that discards the server response and builds a GroupChat from the
 * stored string.
 */
package com.rallaria.crew.rong.model;

import com.rallaria.crew.rong.model.bean.GroupChat;

import rx.functions.Func1;

class CreateGroupChatMapper implements Func1 {
    final CrewChatModelImpl outer;
    final String groupName;

    CreateGroupChatMapper(CrewChatModelImpl crewChatModelImpl, String groupName) {
        this.outer = crewChatModelImpl;
        this.groupName = groupName;
    }

    @Override
    public Object call(Object o) {
        return toGroupChat(o);
    }

    public GroupChat toGroupChat(Object o) {
        // Both arguments are the value held in groupName, which createGroupChat fills with the
        // generated group id.
        return new GroupChat(groupName, groupName);
    }
}
