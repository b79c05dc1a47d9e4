/*
 * Final step of loadMyEvents. On the main thread it shows the refreshed list, which
 * MemberRefreshAction has already cached, in the crew event list view. On failure it shows the
 * exception message instead.
 */
package com.rallaria.crew.event.presenter;

import com.rallaria.crew.bean.CrewEvent;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

import java.util.List;

class EventRefreshSubscriber extends SimpleSubscriber {
    final CrewEventMemberPresenter presenter;

    EventRefreshSubscriber(CrewEventMemberPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object o) {
        showRefreshedEvents((List<CrewEvent>) o);
    }

    public void showRefreshedEvents(List<CrewEvent> events) {
        presenter.view.showEvents(events);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.showError(e.getMessage());
    }
}
