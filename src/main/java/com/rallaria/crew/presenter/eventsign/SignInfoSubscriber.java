/*
 * Shows check-in info on the main thread after SaveSignInfoAction has cached it; it closes no
 * loading view, as loadSignInfo never shows one.
 */
package com.rallaria.crew.presenter.eventsign;

import com.rallaria.crew.bean.EventSignInfo;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

class SignInfoSubscriber extends SimpleSubscriber {
    final EventSignPresenter presenter;

    SignInfoSubscriber(EventSignPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object result) {
        showSignInfo((EventSignInfo) result);
    }

    public void showSignInfo(EventSignInfo result) {
        presenter.signView.onSignInfoLoaded(result);
    }
}
