/*
 * Ends sendMail on the main thread: success closes the loading view and passes the reply string to
 * the email callback, while errors go through SignBaseSubscriber.
 */
package com.rallaria.crew.presenter.eventsign;

class SignMailSubscriber extends SignBaseSubscriber {
    final EventSignPresenter presenter;

    SignMailSubscriber(EventSignPresenter presenter) {
        super(presenter);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object result) {
        onMailSent((String) result);
    }

    public void onMailSent(String result) {
        presenter.loadingView.dismiss();
        presenter.signListView.onEmailSent(result);
    }
}
