/*
 * Replaces one crew's stored members with the freshly loaded list, on the computation scheduler,
 * after AssignCrewIdAction has stamped each member.
 */
package com.rallaria.crew.crewmember.presenter;

import com.rallaria.crew.bean.CrewMember;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

class SaveMembersAction implements Action1 {

    final CrewMemberPresenter presenter;
    final int crewId;

    SaveMembersAction(CrewMemberPresenter presenter, int crewId) {
        this.presenter = presenter;
        this.crewId = crewId;
    }

    @Override
    public void call(Object result) {
        onMembersSaved((List<CrewMember>) result);
    }

    public void onMembersSaved(List<CrewMember> members) {
        // The list is copied, so the store gets its own list rather than the one passed along the
        // chain.
        presenter.memberRepository.replaceByCrewId(new ArrayList<>(members), crewId);
    }
}
