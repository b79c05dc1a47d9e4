/*
 * Side effect that runs on the IO scheduler during event creation, before the result reaches the
 * main thread. It first marks all cached events read for the stored position, then saves the newly
 * created event into the presenter's CrewEventCache.
 */
package com.rallaria.crew.event.presenter;

import com.rallaria.crew.bean.CrewEvent;

import rx.functions.Action1;

class CreateEventAction implements Action1 {

    private final EventEditPresenter presenter;
    private final int position;

    CreateEventAction(EventEditPresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void call(Object o) {
        saveCreatedEvent((CrewEvent) o);
    }

    public void saveCreatedEvent(CrewEvent event) {
        presenter.memberCache.markAllRead(position);
        presenter.memberCache.saveEvent(event);
    }
}
