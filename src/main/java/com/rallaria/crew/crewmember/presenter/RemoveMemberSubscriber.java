/*
 * Receives the reply to promoteMember on the main thread, passing the member, already saved with
 * its new role, to the view's onMemberRemoved, or showing the error's message on failure.
 */
package com.rallaria.crew.crewmember.presenter;

import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

class RemoveMemberSubscriber extends SimpleSubscriber {
    final CrewMemberPresenter presenter;
    final CrewMember member;

    RemoveMemberSubscriber(CrewMemberPresenter presenter, CrewMember member) {
        this.presenter = presenter;
        this.member = member;
    }

    @Override
    public void onNext(Object result) {
        onMemberRemoved((String) result);
    }

    @Override
    public void onError(Throwable e) {
        presenter.memberView.onMessageReceived(e.getMessage());
    }

    public void onMemberRemoved(String result) {
        presenter.memberView.onMemberRemoved(member);
    }
}
