package com.rallaria.crew.view.crewmember;

import com.rallaria.crew.bean.CrewMember;

import java.util.List;

import rx.functions.Func1;

/**
 * Rx Func1 adapter that casts its input to a member list and passes it to filterMembers.
 */
class CrewMemberFilter implements Func1 {
    final CrewMemberListFragment context;

    CrewMemberFilter(CrewMemberListFragment fragment) {
        this.context = fragment;
    }

    @Override
    public Object call(Object param) {
        List members = (List<CrewMember>) param;
        return this.filterMembers(members);
    }

    /**
     * Sorting is delegated to the fragment, using the fragment's current sortMode (0 is join
     * time).
     */
    public List<CrewMember> filterMembers(List<CrewMember> items) {
        return context.sortMembers(items, context.sortMode);
    }

}
