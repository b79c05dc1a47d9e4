/*
 * Passes a page of checked-in members, loaded by CheckinPresenter.loadCheckedInMembers, to the
 * view's onMembersLoaded on the main thread. Unlike AbsentSubscriber, it does not call
 * onMoreMembersLoaded. Errors are overridden to call onLoadFailed.
 */
package com.rallaria.crew.report.checkin;

import com.rallaria.crew.bean.CheckinMember;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

import java.util.List;

class CheckinSubscriber extends SimpleSubscriber<List<CheckinMember>> {
    final CheckinPresenter presenter;

    CheckinSubscriber(CheckinPresenter checkinPresenter) {
        super();

        presenter = checkinPresenter;
    }

    @Override
    public void onNext(List<CheckinMember> checkinMembers) {
        onCheckedInLoaded(checkinMembers);
    }

    public void onCheckedInLoaded(List<CheckinMember> checkinMembers) {
        presenter.view.onMembersLoaded(checkinMembers, null);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onLoadFailed();
    }
}
