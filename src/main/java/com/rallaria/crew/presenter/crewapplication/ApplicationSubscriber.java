/*
 * Base class for the accept and reject subscribers. It keeps the application id and user id for
 * the view callbacks, and reports any failure to the view with the throwable's message.
 */
package com.rallaria.crew.presenter.crewapplication;

import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

abstract class ApplicationSubscriber<T> extends SimpleSubscriber<T> {
    final CrewApplicationPresenterImpl presenter;
    int applicationId;
    int uid;

    public ApplicationSubscriber(CrewApplicationPresenterImpl presenter, int applicationId, int uid) {
        this.presenter = presenter;
        this.applicationId = applicationId;
        this.uid = uid;
    }

    @Override
    public void onError(Throwable e) {
        // Unlike the subclasses' onNext, this reads presenter.view without a null check.
        this.presenter.view.onFailed(applicationId, uid, e.getMessage());
    }
}
