/*
 * Collects the uid of each loaded member and asks the user store to load those users from its
 * database, as the first step of loadMembers, on the thread the API emits on.
 */
package com.rallaria.crew.crewmember.presenter;

import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.temp.image.ListFieldUtils;

import java.util.List;

import rx.functions.Action1;

class PutUidsAction implements Action1 {

    final CrewMemberPresenter presenter;

    PutUidsAction(CrewMemberPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object result) {
        sendUids((List<CrewMember>) result);
    }

    public void sendUids(List<CrewMember> members) {
        presenter.crewRepository.loadUsersFromDb(ListFieldUtils.pluckField(members, "uid", Integer.class));

    }
}
