/*
 * Background task behind CrewMemberListBaseAdapter.setMembers that turns a flat member list into
 * display rows: role 9 first, then role 8, then everyone else, with each group keeping its input
 * order. When the fragment allows it, each non-empty group gets a SpecialCrewMember title row in
 * front. The adapter may then prepend rows through addHeaderItems, and the finished list is posted
 * to the fragment's handler for GroupedMembersUpdater to install.
 */
package com.rallaria.crew.view.crewmember;

import com.rallaria.crew.bean.CrewMember;

import java.util.ArrayList;
import java.util.List;

/**
 * 分级成员类
 */
class MemberGrouper implements Runnable {
    final CrewMemberListBaseAdapter adapter;
    final List members;

    protected MemberGrouper(CrewMemberListBaseAdapter adapter, List list) {
        this.adapter = adapter;
        this.members = list;
    }

    @Override
    public void run() {
        List list = new ArrayList();
        List admins = new ArrayList();
        List deputies = new ArrayList();
        List normals = new ArrayList();

        // Any role other than 9 or 8, including 0, goes into the last group.
        for (CrewMember m : (List<CrewMember>) this.members) {
            if (m.role == 9) {
                admins.add(m);
            } else if (m.role == 8) {
                deputies.add(m);
            } else {
                normals.add(m);
            }
        }

        // Empty groups get no title; for example, a crew with no role 8 members shows only two
        // titles.
        if (admins.size() > 0) {
            if (this.adapter.fragment.showRoleHeaders()) {
                list.add(new SpecialCrewMember(adapter, SpecialCrewMember.getRoleName(9)));
            }

            list.addAll(admins);
        }

        if (deputies.size() > 0) {
            if (this.adapter.fragment.showRoleHeaders()) {
                list.add(new SpecialCrewMember(adapter, SpecialCrewMember.getRoleName(8)));
            }

            list.addAll(deputies);
        }

        if (normals.size() > 0) {
            if (this.adapter.fragment.showRoleHeaders()) {
                list.add(new SpecialCrewMember(adapter, SpecialCrewMember.getRoleName(0)));
            }

            list.addAll(normals);
        }

        // Header rows are added after the titles, so they end up at index 0.
        adapter.addHeaderItems(list);
        // The adapter's list is not touched on this thread; the swap happens on the handler's
        // thread.
        this.adapter.fragment.handler.post(new GroupedMembersUpdater(this, list));
    }
}
