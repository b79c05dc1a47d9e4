/*
 * Handles a successful event update on the main thread. It tells the edit view to add an item at
 * the stored position with the event_id of the event passed in. The CrewEvent is kept from the
 * call because the reply is read only as a String and its content is unused.
 */
package com.rallaria.crew.event.presenter;

import com.rallaria.crew.bean.CrewEvent;

class UpdateEventSubscriber extends BaseEditSubscriber {
    private final int position;
    private final EventEditPresenter presenter;
    private final CrewEvent event;

    UpdateEventSubscriber(EventEditPresenter presenter,
                          int position,
                          CrewEvent event) {
        super(presenter);
        this.presenter = presenter;
        this.position = position;
        this.event = event;
    }

    @Override
    public void onNext(Object o) {
        onEventUpdated((String) o);
    }

    public void onEventUpdated(String response) {
        presenter.editView.addItem(position, event.event_id);
    }
}
