/*
 * Shows the current user's own events: it loads them by the uid from MyInfoDao, sorts them with
 * CrewEventStartTimeComparator and passes them to setEvents. Unlike the crew list it does not
 * scroll, and any result or error stops and disables the refresh spinner.
 */
package com.rallaria.crew.view.crewevent;

import android.os.Bundle;
import android.view.View;

import com.rallaria.crew.R;
import com.rallaria.crew.bean.CrewEvent;
import com.rallaria.crew.event.contract.EventMemberContract;
import com.rallaria.crew.event.presenter.CrewEventMemberPresenter;
import com.rallaria.crew.model.cache.MyInfoDao;

import java.util.Collections;
import java.util.List;

public class MyCrewEventListFragment extends CrewEventListBaseFragment implements CrewEventListView {

    /**
     * Built at construction with this fragment as its view; it answers through showEvents or
     * showError.
     */
    private EventMemberContract presenter = new CrewEventMemberPresenter(this);

    public static MyCrewEventListFragment newInstance() {
        return new MyCrewEventListFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set before loading, so an empty result shows this picture.
        setEmptyIcon(R.drawable.no_events_mine);
        int uid = MyInfoDao.getMyInfo().uid;
        presenter.loadMyEvents(uid);
    }


    @Override
    public void showEvents(List<CrewEvent> events) {
        setEvents(sortEvents(events));
        getRefreshLayout().setRefreshing(false);
        getRefreshLayout().setEnabled(false);
    }

    @Override
    public void showError(String error) {
        getRefreshLayout().setRefreshing(false);
        getRefreshLayout().setEnabled(false);
    }

    /**
     * Sorts the list in place and returns that same list.
     */
    private List<CrewEvent> sortEvents(List<CrewEvent> events) {
        Collections.sort(events, new CrewEventStartTimeComparator(this));
        return events;
    }

}
