package com.rallaria.crew.crewmember.presenter;

import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

import java.util.List;

/**
 * The result arrives untyped and is cast to a member list.
 */
@SuppressWarnings("unchecked")
class MemberListSubscriber extends SimpleSubscriber {

    final CrewMemberPresenter presenter;

    MemberListSubscriber(CrewMemberPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object result) {
        onMembersLoaded((List<CrewMember>) result);
    }

    /**
     * The loading view, if one was given, is dismissed on completion and on a failed load (the
     * cached rows stay).
     */
    @Override
    public void onCompleted() {
        if (presenter.loadingView != null) {
            presenter.loadingView.dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {
        onCompleted();
    }

    /**
     * Left empty because the list already reached the view in AssignCrewIdAction.
     */
    public void onMembersLoaded(List<CrewMember> members) {
    }
}
