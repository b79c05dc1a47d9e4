/*
 * Contract for a crew member list screen: receives a text message, a removed, approved or updated
 * member, or a loaded member list.
 */
package com.rallaria.crew.view.crewmember;

import com.rallaria.crew.bean.CrewMember;

import java.util.List;

public interface CrewMemberListView {
    void onMessageReceived(String s);

    void onMemberRemoved(CrewMember crewMember);

    void onMemberApproved(CrewMember crewMember);

    void onMemberUpdated(CrewMember crewMember);

    void onMembersLoaded(List<CrewMember> members);
}
