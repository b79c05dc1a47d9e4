/*
 * Receives a loaded member list, copies it into the fragment under membersLock, reapplies the
 * search filter, and schedules the progress view's dismissal.
 */
package com.rallaria.crew.view.crewmember;

import com.rallaria.crew.bean.CrewMember;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

class CrewMemberLoadSubscriber implements Action1 {

    final CrewMemberListFragment fragment;

    CrewMemberLoadSubscriber(final CrewMemberListFragment outer) {
        fragment = outer;
    }

    @Override
    public void call(Object o) {
        List<CrewMember> members = (List<CrewMember>) o;
        updateMembers(members);
    }

    public void updateMembers(List<CrewMember> members) {
        synchronized (fragment.membersLock) {
            fragment.members = new ArrayList<>(members);
            fragment.applySearchFilter();
            // The delay grows at 0.25 ms per member, so 400 members give 100 ms and fewer than 4
            // give 0 ms.
            long time = (long) (0.25 * fragment.members.size());
            fragment.handler.postDelayed(new MemberListRefresher(this), time);
        }
    }
}
