/*
 * Handles a successful join request. The String response is ignored, and the view shows a snack
 * built from the two stored values. Failures go to the toast in BaseApplySubscriber.
 */
package com.rallaria.crew.event.presenter;

class ApplySubscriber extends BaseApplySubscriber {
    private final ApplyPresenter presenter;
    private final int eventId;
    private final String otherUserId;

    ApplySubscriber(ApplyPresenter presenter, int eventId, String otherUserId) {
        super(presenter);
        this.presenter = presenter;
        this.eventId = eventId;
        this.otherUserId = otherUserId;
    }

    @Override
    public void onNext(Object o) {
        onApplyHandled((String) o);
    }

    public void onApplyHandled(String response) {
        presenter.view.showSnack(eventId, otherUserId);
    }
}
