/*
 * Shared base for the event edit subscribers. On completion or on error it dismisses the loading
 * view that EventEditPresenter shows before each request. On error it also shows the exception
 * message in the edit view.
 */
package com.rallaria.crew.event.presenter;

import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

abstract class BaseEditSubscriber<T> extends SimpleSubscriber<T> {
    private final EventEditPresenter presenter;

    BaseEditSubscriber(EventEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Throwable e) {
        presenter.loadingView.dismiss();
        presenter.editView.showMessage(e.getMessage());
    }

    @Override
    public void onCompleted() {
        presenter.loadingView.dismiss();
    }
}
