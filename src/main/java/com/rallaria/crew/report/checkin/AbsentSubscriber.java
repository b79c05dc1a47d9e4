/*
 * Delivers to the view a page of members who have not checked in, loaded by
 * CheckinPresenter.loadAbsentMembers. It calls onMoreMembersLoaded with a null second argument,
 * and any error becomes the view's onLoadFailed.
 */
package com.rallaria.crew.report.checkin;

import com.rallaria.crew.bean.CheckinMember;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

import java.util.List;

class AbsentSubscriber extends SimpleSubscriber<List<CheckinMember>> {
    final CheckinPresenter presenter;

    AbsentSubscriber(CheckinPresenter checkinPresenter) {
        super();

        presenter = checkinPresenter;
    }

    @Override
    public void onNext(List<CheckinMember> absentMembers) {
        onAbsentLoaded(absentMembers);
    }

    public void onAbsentLoaded(List<CheckinMember> absentMembers) {
        presenter.view.onMoreMembersLoaded(absentMembers, null);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onLoadFailed();
    }
}
