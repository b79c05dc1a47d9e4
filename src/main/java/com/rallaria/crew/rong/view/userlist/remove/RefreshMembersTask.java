/*
 * Runnable posted after new profiles arrive; it re-applies the current search text to the full
 * member copy and redisplays the result.
 */
package com.rallaria.crew.rong.view.userlist.remove;

class RefreshMembersTask implements Runnable {
    final RemoveGroupMemberActivity activity;

    RefreshMembersTask(RemoveGroupMemberActivity removeGroupMemberActivity) {
        this.activity = removeGroupMemberActivity;
    }

    @Override
    public void run() {
        activity.filterAndShow(activity.members2);
    }
}
