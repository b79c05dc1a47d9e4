/*
 * Runs on the fragment's handler thread to install a grouped row list into the adapter and redraw
 * it, so the list swap and the change notification happen together.
 */
package com.rallaria.crew.view.crewmember;

import java.util.List;

class GroupedMembersUpdater implements Runnable {
    final MemberGrouper grouper;
    final List list;

    protected GroupedMembersUpdater(MemberGrouper grouper, List list) {
        this.grouper = grouper;
        this.list = list;
    }

    @Override
    public void run() {
        grouper.adapter.members = this.list;
        grouper.adapter.notifyDataSetChanged();
    }
}
