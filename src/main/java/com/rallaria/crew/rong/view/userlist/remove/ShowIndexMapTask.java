package com.rallaria.crew.rong.view.userlist.remove;

import android.util.SparseArray;
import android.widget.TextView;

import com.rallaria.crew.R;

/**
 * Wires the letter index bar: the hint view, the letter index, rebuilt labels, then shows the
 * grouped users as one list.
 */
class ShowIndexMapTask implements Runnable {
    final RemoveGroupMemberActivity activity;
    final SparseArray memberArray;

    ShowIndexMapTask(RemoveGroupMemberActivity removeGroupMemberActivity, SparseArray sparseArray) {
        this.activity = removeGroupMemberActivity;
        this.memberArray = sparseArray;
    }

    @Override
    public void run() {
        activity.quickQueryLayout.setShowTextView((TextView) activity.findViewById(R.id.tv_runner_list_letter));
        // The index map must be set here because touches on the bar look up scroll positions in
        // it.
        activity.quickQueryLayout.setIndexMap(activity.memberController.buildLetterIndex(memberArray));
        activity.quickQueryLayout.rebuildLayout();
        activity.memberController.showGroupsAsList(memberArray);
    }
}
