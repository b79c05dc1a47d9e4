package com.rallaria.crew.view.memberdialog;

import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.bean.ReportCycle;
import com.rallaria.crew.view.common.LoadingView;
import com.rallaria.crew.view.crewmember.CrewMemberListView;

/**
 * Chooses what the member card shows: chat, the leader's role actions (promote, demote, remove,
 * each also limited by the viewer's role) and the info lines (join time, last check-in, id, total
 * distance, not checked in during a report cycle). Everything is off unless set.
 */
public class MemberDialogBuilder {

    boolean showChat;
    boolean showPromote;
    boolean showDemote;
    boolean showRemove;
    boolean showJoinTime;
    boolean showCheckinTime;
    boolean showId;
    boolean showDistance;
    boolean showReportCycle;
    ReportCycle reportCycle;

    public MemberDialogBuilder setShowChat(boolean show) {
        showChat = show;
        return this;
    }

    public MemberDialogBuilder setShowPromote(boolean show) {
        showPromote = show;
        return this;
    }

    public MemberDialogBuilder setShowDemote(boolean show) {
        showDemote = show;
        return this;
    }

    public MemberDialogBuilder setShowRemove(boolean show) {
        showRemove = show;
        return this;
    }

    public MemberDialogBuilder setShowJoinTime(boolean show) {
        showJoinTime = show;
        return this;
    }

    public MemberDialogBuilder setShowCheckinTime(boolean show) {
        showCheckinTime = show;
        return this;
    }

    public MemberDialogBuilder setShowId(boolean show) {
        showId = show;
        return this;
    }

    public MemberDialogBuilder setShowDistance(boolean show) {
        showDistance = show;
        return this;
    }

    /**
     * Adds the line "<cycle>未打卡" for a member of the not-checked-in list.
     */
    public MemberDialogBuilder setReportCycle(boolean show, ReportCycle cycle) {
        showReportCycle = show;
        reportCycle = cycle;
        return this;
    }

    /**
     * Card of a listed member; the role actions report to view and show progress in loadingView.
     *
     * @param role the viewer's role in the member's crew
     */
    public MemberDialogController create(int role, CrewMember member, CrewMemberListView view, LoadingView loadingView) {
        return new MemberDialogController(this, role, member.uid, member, view, loadingView);
    }

    /**
     * Card of a user known by uid only; the member row, if any, is read from the local members
     * when the card opens. It offers no role actions.
     */
    public MemberDialogController createWithId(int role, int uid) {
        return new MemberDialogController(this, role, uid, null, null, null);
    }
}
