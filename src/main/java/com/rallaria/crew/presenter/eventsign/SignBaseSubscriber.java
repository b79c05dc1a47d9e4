/*
 * Shared error handling for the check-in subscribers: any failure closes the loading view and
 * shows the error's message as a toast, while subclasses supply onNext.
 */
package com.rallaria.crew.presenter.eventsign;

import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

abstract class SignBaseSubscriber<T> extends SimpleSubscriber<T> {

    final EventSignPresenter presenter;

    SignBaseSubscriber(EventSignPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Throwable e) {
        presenter.loadingView.dismiss();
        presenter.toastView.showToast(e.getMessage());
    }
}
