/*
 * Builds a CrewMember for a newly joined user and saves it through CrewMemberDao. Its join time is
 * the current time in whole seconds.
 */
package com.rallaria.crew.model.member;

import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.model.cache.CrewMemberDao;

public class CrewMemberService {
    /**
     * 有新成员加入，添加到列表中
     */
    public void addMember(int crewId, int uid, int role) {
        CrewMember member = new CrewMember();
        member.crewid = crewId;
        member.uid = uid;
        member.role = role;
        // The milliseconds are divided by 1000, the fraction is dropped, and the result is cast to
        // int.
        member.jointime = (int) (System.currentTimeMillis() / 1000);
        new CrewMemberDao().saveMember(member);
    }
}
