/*
 * Title row placed before each role group; the base adapter renders it as view type 1 showing
 * roleName. The one-argument constructor takes its name from getRoleName(0).
 */
package com.rallaria.crew.view.crewmember;

import com.rallaria.crew.bean.CrewMember;

/**
 * 用户组界面标题
 */
class SpecialCrewMember extends CrewMember {
    final CrewMemberListBaseAdapter adapter;
    public String roleName;

    public SpecialCrewMember(CrewMemberListBaseAdapter adapter) {
        this.adapter = adapter;
        this.roleName = getRoleName(0);
    }

    /**
     * MemberGrouper uses this form, passing getRoleName of 9, 8 or 0.
     */
    public SpecialCrewMember(CrewMemberListBaseAdapter adapter, String roleName) {
        this.adapter = adapter;
        this.roleName = roleName;
    }
}
