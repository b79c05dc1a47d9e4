/*
 * Rebuilds the letter index beside the member list, then shows the same letter groups as the list.
 * The overlay letter view and the index map are both set before rebuildLayout is called.
 */
package com.rallaria.crew.rong.view.userlist;

import android.util.SparseArray;
import android.widget.TextView;

import com.rallaria.crew.R;

class IndexUpdateRunnable implements Runnable {
    final CreateSelectMemberActivity activity;
    final SparseArray avatarArray;

    IndexUpdateRunnable(CreateSelectMemberActivity activity, SparseArray avatarArray) {
        this.activity = activity;
        this.avatarArray = avatarArray;
    }

    @Override
    public void run() {
        activity.quickQueryLayout.setShowTextView((TextView) activity.findViewById(R.id.tv_runner_list_letter));
        activity.quickQueryLayout.setIndexMap(activity.memberPresenter.buildLetterIndex(avatarArray));
        // 新建QuickQueryLayout布局
        activity.quickQueryLayout.rebuildLayout();
        // The groups are shown as one list only after the layout has been rebuilt.
        activity.memberPresenter.showGroupsAsList(avatarArray);
    }
}
