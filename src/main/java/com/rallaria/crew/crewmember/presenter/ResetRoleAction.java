/*
 * After removeViceLeader succeeds in banMember, sets the member's role to 0 and saves the member
 * on the io scheduler, before BanMemberSubscriber reports to the view.
 */
package com.rallaria.crew.crewmember.presenter;

import com.rallaria.crew.bean.CrewMember;

import rx.functions.Action1;

class ResetRoleAction implements Action1 {

    final CrewMemberPresenter presenter;
    final CrewMember member;

    ResetRoleAction(CrewMemberPresenter presenter, CrewMember member) {
        this.presenter = presenter;
        this.member = member;
    }

    @Override
    public void call(Object result) {
        onRoleReset((String) result);
    }

    public void onRoleReset(String result) {
        member.role = 0;
        presenter.memberRepository.saveMember(member);
    }
}
