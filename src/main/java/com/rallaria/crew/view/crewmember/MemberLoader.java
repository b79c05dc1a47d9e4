/*
 * Background task started from the fragment's onCreate. It reads members through loadMembers,
 * requests their local user data through saveMembers, and installs the list only if members is
 * still empty.
 */
package com.rallaria.crew.view.crewmember;

import com.rallaria.crew.bean.CrewMember;

import java.util.List;

/**
 * 成员加载类
 */
class MemberLoader implements Runnable {
    final CrewMemberBaseListFragment fragment;

    MemberLoader(CrewMemberBaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A crewId of 0 or less skips loading entirely.
        if (this.fragment.crewId > 0) {
            List<CrewMember> members = this.fragment.loadMembers(this.fragment.crewId);
            this.fragment.saveMembers(members);
            synchronized (this.fragment.membersLock) {
                // Checked under membersLock, so a list that is already present is not overwritten.
                if (this.fragment.members.size() == 0) {
                    this.fragment.members = members;
                    this.fragment.updateAdapter(this.fragment.members);
                }
            }
        }
    }
}
