/*
 * Asks for the next page of checked-in or absent members when LoadMoreScrollListener reports the
 * end of the grid, and writes the new page number and loading flag back into CheckinListActivity.
 */
package com.rallaria.crew.view.report.checkin;

import com.rallaria.crew.temp.listener.LoadMoreScrollListener;

class CheckinScrollListener extends LoadMoreScrollListener {
    final CheckinListActivity activity;

    CheckinScrollListener(CheckinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollDirection(boolean isUp) {

    }

    @Override
    public void onLoadMore() {
        // page is incremented first, so the next page is asked for; onLoadFailed steps it back.
        if (activity.checkedIn)
            activity.memberPresenter.loadCheckedInMembers(activity.crewId, activity.reportCycle, ++activity.page);
        else
            activity.memberPresenter.loadAbsentMembers(activity.crewId, activity.reportCycle, ++activity.page);
        // Cleared again by either loaded callback or by onLoadFailed.
        activity.loading = true;
    }
}
