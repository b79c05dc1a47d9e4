/*
 * Final step of submitLocation. On the main thread it shows the recommended events, already cached
 * by EventCacheAction, in the crew event list view. When the request fails, it shows the error
 * message instead.
 */
package com.rallaria.crew.event.presenter;

import com.rallaria.crew.bean.CrewEvent;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

import java.util.List;

class MemberSubscriber extends SimpleSubscriber {

    private final CrewEventMemberPresenter presenter;

    MemberSubscriber(CrewEventMemberPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object o) {
        showMembers((List<CrewEvent>) o);
    }

    public void showMembers(List<CrewEvent> events) {
        presenter.view.showEvents(events);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.showError(e.getMessage());
    }
}
