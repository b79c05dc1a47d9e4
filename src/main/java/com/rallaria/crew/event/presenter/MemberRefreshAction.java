package com.rallaria.crew.event.presenter;

import com.rallaria.crew.bean.CrewEvent;

import java.util.List;

import rx.functions.Action1;

/**
 * Called on the IO scheduler in loadMyEvents, so the cache write stays off the main thread.
 */
class MemberRefreshAction implements Action1 {

    private final CrewEventMemberPresenter presenter;

    MemberRefreshAction(CrewEventMemberPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object o) {
        cacheRefreshedMembers((List<CrewEvent>) o);
    }

    public void cacheRefreshedMembers(List<CrewEvent> events) {
        presenter.memberCache.saveEvents(events);
    }
}
