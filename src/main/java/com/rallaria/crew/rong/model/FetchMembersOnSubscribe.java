/*
 * Source for fetchCrewMembers: on each subscription it reads the crew's members from CrewMemberDao
 * on the subscribing thread and emits them as one list.
 */
package com.rallaria.crew.rong.model;

import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.model.cache.CrewMemberDao;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

class FetchMembersOnSubscribe implements Observable.OnSubscribe{
    final CrewChatModelImpl outer;
    final int crewId;

    FetchMembersOnSubscribe(CrewChatModelImpl outer, int crewId) {
        this.outer = outer;
        this.crewId = crewId;
    }

    @Override
    public void call(Object o) {
        fetchMembers((Subscriber<? super List<CrewMember>>) o);
    }

    public void fetchMembers(Subscriber<? super List<CrewMember>> subscriber) {
        List<CrewMember> members = new CrewMemberDao().listTopMembers(crewId, 8000);
        // A null result is replaced with an empty list, so subscribers never receive null from
        // here.
        subscriber.onNext(members == null ? new ArrayList<>() : members);
    }
}
