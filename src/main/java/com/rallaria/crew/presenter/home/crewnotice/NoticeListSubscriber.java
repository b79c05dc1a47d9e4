/*
 * Shows a fetched notice list in the presenter's NoticeListView on the main thread.
 */
package com.rallaria.crew.presenter.home.crewnotice;

import android.util.Log;

import com.rallaria.crew.bean.CrewMsgboard;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

import java.util.List;

class NoticeListSubscriber extends SimpleSubscriber<List<CrewMsgboard>> {

    final CrewNoticePresenter presenter;

    NoticeListSubscriber(CrewNoticePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(List<CrewMsgboard> crewMsgboards) {
        showNotices(crewMsgboards);
    }


    public void showNotices(List<CrewMsgboard> crewMsgboards) {
        // An empty list is dropped and showList is not called, so the view keeps whatever it
        // already had.
        if (!crewMsgboards.isEmpty()) {
            presenter.noticeView.showList(crewMsgboards);
            Log.i("crewNoticePresenter", "onNext: get");
        }
    }
}
