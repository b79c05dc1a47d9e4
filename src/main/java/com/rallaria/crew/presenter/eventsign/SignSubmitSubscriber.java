/*
 * Ends startSign on the main thread: success closes the loading view and tells the check-in view
 * that a check-in was created for the event, and errors go through SignBaseSubscriber.
 */
package com.rallaria.crew.presenter.eventsign;

class SignSubmitSubscriber extends SignBaseSubscriber {
    final EventSignPresenter presenter;
    final String eventId;

    SignSubmitSubscriber(EventSignPresenter presenter, String eventId) {
        super(presenter);
        this.presenter = presenter;
        this.eventId = eventId;
    }

    @Override
    public void onNext(Object result) {
        onSignStarted((String) result);
    }

    public void onSignStarted(String result) {
        presenter.loadingView.dismiss();
        presenter.signView.onSignCreated(eventId);
    }
}
