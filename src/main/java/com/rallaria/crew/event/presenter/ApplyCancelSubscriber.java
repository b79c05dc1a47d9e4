/*
 * Handles the reply to a cancelled event join. A String response makes the view show an alert
 * built from the two values stored at construction, and the response text itself is unused. Errors
 * fall through to the toast in BaseApplySubscriber.
 */
package com.rallaria.crew.event.presenter;

class ApplyCancelSubscriber extends BaseApplySubscriber {
    private final ApplyPresenter presenter;
    private final int eventId;
    private final String otherUserId;

    ApplyCancelSubscriber(ApplyPresenter presenter, int eventId, String otherUserId) {
        super(presenter);
        this.presenter = presenter;
        this.eventId = eventId;
        this.otherUserId = otherUserId;
    }

    @Override
    public void onNext(Object o) {
        // The cast assumes the stream emits a String, and any other type throws
        // ClassCastException.
        onApplyCancelled((String) o);
    }

    public void onApplyCancelled(String response) {
        presenter.view.showAlert(eventId, otherUserId);
    }
}
