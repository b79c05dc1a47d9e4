/*
 * Map step for fetchMemberChunks that returns the filtered member list itself, neither changed nor
 * copied, unlike CopyMembersFunc in fetchCrewMembers.
 */
package com.rallaria.crew.rong.model;

import com.rallaria.crew.bean.CrewMember;

import java.util.List;

import rx.functions.Func1;

class IdentityMembersFunc implements Func1{
    final CrewChatModelImpl outer;

    IdentityMembersFunc(CrewChatModelImpl crewChatModelImpl) {
        this.outer = crewChatModelImpl;
    }

    @Override
    public Object call(Object o) {
        return passThrough((List<CrewMember>) o);
    }

    public List<CrewMember> passThrough(List<CrewMember> filtered) {
        return filtered;
    }
}
