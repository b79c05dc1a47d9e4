/*
 * Applies a successful kick to local state on the io scheduler: it sets the member's role to -1,
 * drops the member's row for the given crew, lowers the crew's member count, marks the uid in the
 * application cache and posts a CrewJoinEvent.
 */
package com.rallaria.crew.crewmember.presenter;

import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.event.CrewJoinEvent;

import rx.functions.Action1;

class DeleteMemberAction implements Action1 {

    final CrewMemberPresenter presenter;
    final CrewMember member;
    final int crewId;

    DeleteMemberAction(CrewMemberPresenter presenter, CrewMember member, int crewId) {
        this.presenter = presenter;
        this.member = member;
        this.crewId = crewId;
    }


    @Override
    public void call(Object result) {
        applyDeletion((String) result);
    }

    public void applyDeletion(String result) {
        member.role = -1;
        presenter.memberRepository.removeMember(member.uid, crewId);
        presenter.crewCache.decrementMemberCount(member.crewid);
        presenter.signRepository.markDeleted(member.uid);
        presenter.eventBus.post(new CrewJoinEvent(member.crewid, member.uid, 2));
    }
}
