/*
 * Receives the reply to banMember on the main thread: a success reports the member to the view
 * through onMemberApproved, and a failure shows the error's message.
 */
package com.rallaria.crew.crewmember.presenter;

import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

class BanMemberSubscriber extends SimpleSubscriber {
    final CrewMemberPresenter presenter;
    final CrewMember member;

    BanMemberSubscriber(CrewMemberPresenter presenter, CrewMember member) {
        this.presenter = presenter;
        this.member = member;
    }

    @Override
    public void onNext(Object result) {
        onMemberBanned((String) result);
    }

    @Override
    public void onError(Throwable e) {
        // No loading view is closed here, since banMember never shows one.
        presenter.memberView.onMessageReceived(e.getMessage());
    }

    public void onMemberBanned(String result) {
        presenter.memberView.onMemberApproved(member);
    }
}
