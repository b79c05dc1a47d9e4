package com.rallaria.crew.event.presenter;

import com.rallaria.crew.bean.CrewEvent;

import java.util.List;

import rx.functions.Action1;

/**
 * Unlike MemberCacheAction, this hands the list to the cache without a position.
 */
class EventCacheAction implements Action1 {

    final CrewEventMemberPresenter presenter;

    EventCacheAction(CrewEventMemberPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object o) {
        cacheEvents((List<CrewEvent>) o);
    }

    public void cacheEvents(List<CrewEvent> data) {
        presenter.memberCache.saveEvents(data);
    }
}
