/*
 * Shared base for the apply subscribers. Any stream error is shown as a toast of the exception
 * message, which getMessage may return as null.
 */
package com.rallaria.crew.event.presenter;

import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

abstract class BaseApplySubscriber<T> extends SimpleSubscriber<T> {
    private final ApplyPresenter presenter;

    BaseApplySubscriber(ApplyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.showToast(e.getMessage());
    }
}
