/*
 * Stamps every loaded member with the crew id the load was for, then passes the list to the member
 * view when one is attached.
 */
package com.rallaria.crew.crewmember.presenter;

import com.rallaria.crew.bean.CrewMember;

import java.util.List;

import rx.functions.Action1;

class AssignCrewIdAction implements Action1 {

    final CrewMemberPresenter presenter;
    final int crewId;

    AssignCrewIdAction(CrewMemberPresenter presenter, int crewId) {
        this.presenter = presenter;
        this.crewId = crewId;
    }

    @Override
    public void call(Object result) {
        assignCrewId((List<CrewMember>) result);
    }

    public void assignCrewId(List<CrewMember> members) {
        // Runs before SaveMembersAction in loadMembers, so the stored rows carry this crew id.
        for (CrewMember member : members) {
            member.crewid = crewId;
        }
        if (presenter.memberView != null) {
            presenter.memberView.onMembersLoaded(members);
        }
    }
}
