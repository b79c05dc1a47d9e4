/*
 * Receives a page of checked-in users for loadSignUsers on the main thread and passes it to the
 * check-in view; it extends SimpleSubscriber directly, so a failure only closes the loading view
 * and shows no message.
 */
package com.rallaria.crew.presenter.eventsign;

import com.rallaria.crew.bean.SignUser;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

import java.util.List;

class SignUsersSubscriber extends SimpleSubscriber {

    final EventSignPresenter presenter;

    SignUsersSubscriber(EventSignPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(Object result) {
        showSignUsers((List<SignUser>) result);
    }

    @Override
    public void onError(Throwable e) {
        presenter.loadingView.dismiss();
    }

    public void showSignUsers(List<SignUser> result) {
        presenter.loadingView.dismiss();
        presenter.signView.onSignUsersLoaded(result);
    }
}
