/*
 * Shared base for the MemberManagePresenter subscribers. It shows any stream error's message in
 * the event list view and leaves success handling to each subclass's onNext.
 */
package com.rallaria.crew.event.presenter;

import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

abstract class BaseMembersSubscriber<T> extends SimpleSubscriber<T> {

    private final MemberManagePresenter presenter;

    BaseMembersSubscriber(MemberManagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.showMessage(e.getMessage());
    }
}
