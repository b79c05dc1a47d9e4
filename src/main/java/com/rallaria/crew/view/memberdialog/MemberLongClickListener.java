/*
 * Builds the long-press menu by asking MemberActions, for the viewer's role and the pressed
 * member, whether promote, demote and remove are allowed, in that order. Only the allowed labels
 * are listed in a light MaterialDialog. The chosen item goes to a MemberActionCallback built
 * around this listener, so the role, member, list view and loading view travel with it.
 */
package com.rallaria.crew.view.memberdialog;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.view.common.LoadingView;
import com.rallaria.crew.view.crewmember.CrewMemberListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Long press on a member row: a menu of the role actions the viewer may take on that member.
 * Without any, the press is not consumed.
 */
public class MemberLongClickListener implements View.OnLongClickListener {

    final int role;
    final CrewMember member;
    final CrewMemberListView view;
    final LoadingView loadingView;

    public MemberLongClickListener(int role, CrewMember member, CrewMemberListView view, LoadingView loadingView) {
        this.role = role;
        this.member = member;
        this.view = view;
        this.loadingView = loadingView;
    }

    @Override
    public boolean onLongClick(View v) {
        List<String> actions = new ArrayList<>();
        if (MemberActions.canPromote(role, member)) {
            actions.add(MemberActions.PROMOTE);
        }
        if (MemberActions.canDemote(role, member)) {
            actions.add(MemberActions.DEMOTE);
        }
        if (MemberActions.canRemove(role, member)) {
            actions.add(MemberActions.REMOVE);
        }
        // Returning false leaves the long press unconsumed, so any other handling of the press can
        // still run.
        if (actions.isEmpty()) {
            return false;
        }
        new MaterialDialog.Builder(v.getContext())
                .items(actions)
                .itemsCallback(new MemberActionCallback(this))
                .theme(Theme.LIGHT)
                .show();
        return true;
    }
}
