/*
 * Represents one user's membership in a crew: user and crew ids, join time, accumulated meters,
 * last check-in time and a role code. LEADER 9, ASSISTANT 8, MEMBER 0 and VISITOR -1 name the role
 * codes, and getRoleName turns a code into a display title. The class carries an afinal @Table
 * name.
 */
package com.rallaria.crew.bean;

import com.rallaria.crew.temp.dao.base.DBInfo;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "crew_member_20160427")
public class CrewMember extends DBInfo {
    @Transient
    public static final int LEADER = 9;
    @Transient
    public static final int ASSISTANT = 8;
    @Transient
    public static final int MEMBER = 0;

    @Transient
    public static final int VISITOR = -1;
    /**
     * 成员最后一次签到时间
     */
    public int last_checkin_time;

    public int allmeter;
    public int jointime;
    public int role;
    public int uid;
    public int crewid;

    public CrewMember(){}

    /**
     * Creates a member known only by uid; role stays 0, which is the MEMBER code.
     */
    public CrewMember(int uid){
        this.uid = uid;
    }

    /**
     * 获取身份名称
     *
     * @param role
     * @return 如果没有该职位名称，就返回成员
     */
    public static String getRoleName(int role) {
        // Only 9 and 8 have titles of their own; MEMBER, VISITOR and any unknown code, such as 5,
        // get the member title.
        switch (role) {
            case LEADER:
                return "团长";
            case ASSISTANT:
                return "副团长";
            default:
                return "成员";
        }
    }

    public int getAllmeter() {
        return allmeter;
    }

    public void setAllmeter(int allmeter) {
        this.allmeter = allmeter;
    }

    public int getJointime() {
        return jointime;
    }

    public void setJointime(int jointime) {
        this.jointime = jointime;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getCrewid() {
        return crewid;
    }

    public void setCrewid(int crewid) {
        this.crewid = crewid;
    }

    public int getLast_checkin_time() {
        return last_checkin_time;
    }

    public void setLast_checkin_time(int last_checkin_time) {
        this.last_checkin_time = last_checkin_time;
    }
}
