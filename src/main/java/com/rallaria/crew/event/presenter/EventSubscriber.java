/*
 * Final step of loadEvent. On the main thread it shows the list, already saved with per-crew read
 * state by MemberCacheAction, in the crew event list view. If the request fails, it shows the
 * error message instead.
 */
package com.rallaria.crew.event.presenter;

import com.rallaria.crew.bean.CrewEvent;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

import java.util.List;

class EventSubscriber extends SimpleSubscriber {

    private final CrewEventMemberPresenter presenter;

    EventSubscriber(CrewEventMemberPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object o) {
        showEvents((List<CrewEvent>) o);
    }

    public void showEvents(List<CrewEvent> events) {
        presenter.view.showEvents(events);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.showError(e.getMessage());
    }
}
