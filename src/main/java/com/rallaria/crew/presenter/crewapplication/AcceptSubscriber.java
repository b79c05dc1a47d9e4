/*
 * Tells the view on the main thread that an application was accepted, together with the time of
 * acceptance in seconds. Failures are handled by ApplicationSubscriber.onError.
 */
package com.rallaria.crew.presenter.crewapplication;

/**
 * 接受入群申请
 */
class AcceptSubscriber extends ApplicationSubscriber {
    /**
     * Refers to the same presenter that the superclass stores.
     */
    final CrewApplicationPresenterImpl presenter2;

    AcceptSubscriber(CrewApplicationPresenterImpl presenter, int applicationId, int uid) {
        super(presenter, applicationId, uid);
        this.presenter2 = presenter;
    }

    @Override
    public void onNext(Object responseText) {
        onAccepted((String) responseText);
    }

    public void onAccepted(String responseText) {
        // Milliseconds divided by 1000 give seconds, so 1,234,567 ms becomes 1234.
        int actiontime = (int) (System.currentTimeMillis() / 1000);
        if (this.presenter2.view != null) {
            presenter2.view.onPassed(applicationId, uid, actiontime);
        }

    }

}
