/*
 * Holds the current user's standing in one crew: ret 0 marks membership, and role holds the raw
 * code, 9 for leader and 8 for assistant. The crew-scoped checks confirm membership in the given
 * crew before reading role; the plain role checks do not.
 */
package com.rallaria.crew.bean;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "crew_state20160513")
public class CrewState {

    public int crewid;
    public String clubid = "";
    /**
     * 状态码，0 表示是该群的成员
     */
    public int ret;
    /**
     * 加入群的时间
     */
    public int jointime;
    /**
     * 该群总人数
     */
    public int totalmember;
    /**
     * 自己的角色
     */
    public int role;

    public int lasttime;

    public boolean isTeamLeader(){
        return role == 9;
    }

    public boolean isAssistant(){
        return role == 8;
    }

    public boolean isLeaderOrAsst(){
        return isTeamLeader()||isAssistant();
    }

    /**
     * Needs ret 0, a positive crew_id and a match with crewid, so crew_id 0 never counts as a
     * member.
     */
    public boolean isMemberInCrew(int crew_id){
        return ret==0&&crew_id>0&&crewid==crew_id;
    }

    public boolean isLeaderOrAsstInCrew(int crew_id){
        int crewRole = getRoleInCrew(crew_id);
        return crewRole == 9 || crewRole == 8;
    }

    /**
     * Returns -1, the CrewMember.VISITOR code, for a non-member. With ret 0, crewid 7 and role 9,
     * it gives 9 for crew 7 and -1 for crew 8.
     */
    public int getRoleInCrew(int crew_id){
        if(isMemberInCrew(crew_id)){
            return role;
        }
        return -1;
    }

    @Override
    public String toString() {
        return "CrewState{" +
                "ret=" + ret +
                ", crewid=" + crewid +
                ", clubid='" + clubid + '\'' +
                ", jointime=" + jointime +
                ", totalmember=" + totalmember +
                ", role=" + role +
                ", lasttime=" + lasttime +
                '}';
    }
}
