/*
 * Handles the reply to setMemberStatus by hiding the list view's progress indicator. It extends
 * SimpleSubscriber directly, so errors do not go through BaseMembersSubscriber's message display.
 */
package com.rallaria.crew.event.presenter;

import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

class RefreshSubscriber extends SimpleSubscriber {
    private final MemberManagePresenter presenter;

    RefreshSubscriber(MemberManagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object o) {
        onRefreshed((String) o);
    }

    public void onRefreshed(String response) {
        presenter.view.hideProgress();
    }
}
