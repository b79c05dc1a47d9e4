/*
 * Handles a successful event cancellation by telling the edit view to update the item at the
 * stored list position with the stored event id. The String response is unused, and loading
 * dismissal and errors come from BaseEditSubscriber.
 */
package com.rallaria.crew.event.presenter;

class CancelEventSubscriber extends BaseEditSubscriber {
    private final EventEditPresenter presenter;
    private final int position;
    private final String eventId;

    CancelEventSubscriber(EventEditPresenter presenter, int position, String eventId) {
        super(presenter);
        this.presenter = presenter;
        this.position = position;
        this.eventId = eventId;
    }

    @Override
    public void onNext(Object o) {
        onEventCancelled((String) o);
    }

    public void onEventCancelled(String response) {
        presenter.editView.updateItem(position, eventId);
    }
}
