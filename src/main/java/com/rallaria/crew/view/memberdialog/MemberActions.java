package com.rallaria.crew.view.memberdialog;

import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.crewmember.presenter.CrewMemberPresenter;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.view.common.LoadingView;
import com.rallaria.crew.view.crewmember.CrewMemberListView;

/**
 * Which role actions a viewer may take on a member, and running them through CrewMemberPresenter
 * (crew-vice-leader-add, crew-vice-leader-del, crew-kick). Only the leader names or withdraws
 * assistants; the leader removes anyone but himself, an assistant only plain members.
 */
class MemberActions {

    static final String PROMOTE = "升为副团长";
    static final String DEMOTE = "撤销副团长";
    static final String REMOVE = "移出跑团";

    static boolean isMe(CrewMember m) {
        return m.uid == MyInfoDao.getMyInfo().uid;
    }

    static boolean canPromote(int role, CrewMember m) {
        return m.uid > 0 && !isMe(m) && role == CrewMember.LEADER && m.role == CrewMember.MEMBER;
    }

    static boolean canDemote(int role, CrewMember m) {
        return m.uid > 0 && !isMe(m) && role == CrewMember.LEADER && m.role == CrewMember.ASSISTANT;
    }

    static boolean canRemove(int role, CrewMember m) {
        if (m.uid <= 0 || isMe(m)) {
            return false;
        }
        if (role == CrewMember.LEADER) {
            return m.role == CrewMember.MEMBER || m.role == CrewMember.ASSISTANT;
        }
        return role == CrewMember.ASSISTANT && m.role == CrewMember.MEMBER;
    }

    /**
     * Runs the action named by one of the texts above.
     */
    static void run(String action, CrewMember m, CrewMemberListView view, LoadingView loadingView) {
        CrewMemberPresenter presenter = new CrewMemberPresenter(view, loadingView);
        if (PROMOTE.equals(action)) {
            presenter.promoteMember(m);
        } else if (DEMOTE.equals(action)) {
            presenter.banMember(m);
        } else if (REMOVE.equals(action)) {
            presenter.removeMember(m);
        }
    }
}
