/*
 * Caches the crew event list from loadEvent together with the crew id, which arrives as position,
 * so the cache can keep read state per crew. It runs in doOnNext, before the list reaches
 * EventSubscriber.
 */
package com.rallaria.crew.event.presenter;

import com.rallaria.crew.bean.CrewEvent;

import java.util.List;

import rx.functions.Action1;

class MemberCacheAction implements Action1 {
    private final int position;
    private final CrewEventMemberPresenter presenter;

    MemberCacheAction(CrewEventMemberPresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void call(Object o) {
        cacheMembers((List<CrewEvent>) o);
    }

    public void cacheMembers(List<CrewEvent> events) {
        presenter.memberCache.saveEventsWithReadState(events, position);
    }
}
