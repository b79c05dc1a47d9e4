/*
 * Tells the view on the main thread that an application was rejected, when a view is attached.
 * Failures are handled by ApplicationSubscriber.onError.
 */
package com.rallaria.crew.presenter.crewapplication;

class RejectSubscriber extends ApplicationSubscriber {
    /**
     * Refers to the same presenter that the superclass stores.
     */
    final CrewApplicationPresenterImpl presenter3;

    RejectSubscriber(CrewApplicationPresenterImpl presenter, int applicationId, int uid) {
        super(presenter, applicationId, uid);
        this.presenter3 = presenter;
    }

    @Override
    public void onNext(Object string) {
        onRejected((String) string);
    }

    public void onRejected(String string) {
        if (this.presenter3.view != null) {
            presenter3.view.onRejected(applicationId, uid);
        }
    }

}
