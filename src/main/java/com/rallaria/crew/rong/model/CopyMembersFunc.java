/*
 * Map step for fetchCrewMembers that replaces the emitted member list with a new ArrayList holding
 * the same elements.
 */
package com.rallaria.crew.rong.model;

import com.rallaria.crew.bean.CrewMember;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

class CopyMembersFunc implements Func1{
    final CrewChatModelImpl model;

    CopyMembersFunc(CrewChatModelImpl crewChatModelImpl) {
        this.model = crewChatModelImpl;
    }

    @Override
    public Object call(Object o) {
        return copyList((List<CrewMember>) o);
    }

    public List<CrewMember> copyList(List<CrewMember> members) {
        // A shallow copy: adding or removing entries downstream leaves the list that CrewMemberDao
        // returned untouched.
        return new ArrayList<>(members);
    }
}
