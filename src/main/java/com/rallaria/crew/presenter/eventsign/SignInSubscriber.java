/*
 * Ends signIn on the main thread: on success it closes the loading view and tells the check-in
 * view which event was checked in, while errors go through SignBaseSubscriber.
 */
package com.rallaria.crew.presenter.eventsign;

class SignInSubscriber extends SignBaseSubscriber {
    final EventSignPresenter presenter;
    final String eventId;

    SignInSubscriber(EventSignPresenter presenter, String eventId) {
        super(presenter);
        this.presenter = presenter;
        this.eventId = eventId;
    }

    @Override
    public void onNext(Object result) {
        onSignedIn((String) result);
    }

    public void onSignedIn(String result) {
        presenter.loadingView.dismiss();
        presenter.signView.onSignedIn(eventId);
    }
}
