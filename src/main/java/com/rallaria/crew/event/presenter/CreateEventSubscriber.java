/*
 * Receives the CrewEvent returned by the create request on the main thread. It tells the edit view
 * to remove the item at the stored position, passing the new event's event_id. By then
 * CreateEventAction has already written the cache.
 */
package com.rallaria.crew.event.presenter;

import com.rallaria.crew.bean.CrewEvent;

class CreateEventSubscriber extends BaseEditSubscriber {
    private final int position;
    private final EventEditPresenter presenter;

    CreateEventSubscriber(EventEditPresenter presenter, int position) {
        super(presenter);
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void onNext(Object o) {
        onEventCreated((CrewEvent) o);
    }

    public void onEventCreated(CrewEvent event) {
        presenter.editView.removeItem(position, event.event_id);
    }
}
