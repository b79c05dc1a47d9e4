/*
 * Finishes removeMember on the main thread: a success hands the member to the view through
 * onMemberUpdated and completion closes the loading view, while an error closes it and shows the
 * error's message.
 */
package com.rallaria.crew.crewmember.presenter;

import com.rallaria.crew.bean.CrewMember;

import rx.Subscriber;

class DeleteMemberSubscriber extends Subscriber {
    final CrewMemberPresenter presenter;
    final CrewMember member;

    DeleteMemberSubscriber(CrewMemberPresenter presenter, CrewMember member) {
        this.presenter = presenter;
        this.member = member;
    }

    @Override
    public void onNext(Object result) {
        onMemberDeleted((String) result);
    }

    @Override
    public void onCompleted() {
        presenter.loadingView.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        // onCompleted is not called after an error, so the loading view is closed here
        presenter.loadingView.dismiss();
        presenter.memberView.onMessageReceived(e.getMessage());
    }

    public void onMemberDeleted(String result) {
        // The member already carries role -1 from DeleteMemberAction when the view receives it.
        presenter.memberView.onMemberUpdated(member);
    }
}
