/*
 * Runnable that hands a member list straight to the activity's adapter, skipping the update when
 * the adapter has not been created yet.
 */
package com.rallaria.crew.rong.view.userlist.remove;

import java.util.List;

class ShowSearchResultsTask implements Runnable {
    final RemoveGroupMemberActivity activity;
    final List members;

    ShowSearchResultsTask(RemoveGroupMemberActivity removeGroupMemberActivity, List list) {
        this.activity = removeGroupMemberActivity;
        this.members = list;
    }

    @Override
    public void run() {
        if (activity.adapter != null) {
            activity.adapter.setUsers(members);
        }
    }
}
