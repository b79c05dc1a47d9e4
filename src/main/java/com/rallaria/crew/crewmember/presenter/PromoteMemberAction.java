/*
 * After addViceLeader succeeds, sets the member's role to 8 and saves the member on the io
 * scheduler, before RemoveMemberSubscriber reports to the view.
 */
package com.rallaria.crew.crewmember.presenter;

import com.rallaria.crew.bean.CrewMember;

import rx.functions.Action1;

class PromoteMemberAction implements Action1 {

    final CrewMemberPresenter presenter;
    final CrewMember member;

    PromoteMemberAction(CrewMemberPresenter presenter, CrewMember member) {
        this.presenter = presenter;
        this.member = member;
    }

    @Override
    public void call(Object result) {
        applyPromotion((String) result);
    }

    public void applyPromotion(String result) {
        member.role = 8;
        presenter.memberRepository.saveMember(member);
    }
}
