/*
 * Marker row that CrewMemberListAdapter inserts first for viewers with role 9 or 8 and renders as
 * view type 4.
 */
package com.rallaria.crew.view.crewmember;

import com.rallaria.crew.bean.CrewMember;

/**
 * 申请入队行
 */
class ApplicationMember extends CrewMember {
    final CrewMemberListAdapter adapter;

    ApplicationMember(CrewMemberListAdapter adapter) {
        this.adapter = adapter;
    }
}
