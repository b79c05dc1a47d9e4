/*
 * Shows the events of one crew: it marks them read and asks the presenter to load them, and the
 * presenter answers through showEvents or showError. Each result is sorted with
 * StartTimeComparator and shown, then scrolled so that the first event starting in the current
 * month and year sits at the top. The pull-to-refresh spinner is then stopped and disabled, and
 * refresh() re-enables it for a manual reload. While the view exists, the fragment is registered
 * on EventBus and swaps in the cached copy of the selected event when a NameHolder arrives.
 */
package com.rallaria.crew.view.crewevent;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.rallaria.crew.R;
import com.rallaria.crew.bean.CrewEvent;
import com.rallaria.crew.bean.annotation.Presenter;
import com.rallaria.crew.event.NameHolder;
import com.rallaria.crew.event.contract.EventMemberContract;
import com.rallaria.crew.event.presenter.CrewEventMemberPresenter;
import com.rallaria.crew.model.cache.CrewEventCache;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.temp.image.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

public class CrewEventListFragment extends CrewEventListBaseFragment implements CrewEventListView {

    private int crewId;

    @Presenter
    private EventMemberContract eventPresenter = new CrewEventMemberPresenter(this);

    public static CrewEventListFragment newInstance(int crewId) {
        CrewEventListFragment fragment = new CrewEventListFragment();

        Bundle args = new Bundle();
        args.putInt("crewid", crewId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setEmptyHint("actiView");
        // Falls back to the current crew when the argument is missing.
        crewId = getArguments().getInt("crewid", CrewStateDao.getCurrentCrewId());
        // The icon depends on the user's role in their current crew, whatever crewId holds.
        int emptyIcon = CrewStateDao.getCurrentState().isLeaderOrAsst() ? R.drawable.no_events_forleaders : R.drawable.no_events_formembers;
        setEmptyIcon(emptyIcon);

        eventPresenter.markEventsRead(crewId);
        eventPresenter.loadEvent(crewId);

        // Paired with the unregister in onDestroyView, so bus events only reach a fragment that
        // has a view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void showEvents(List<CrewEvent> events) {
        // Runs again on every result, including reloads started by refresh().
        eventPresenter.markEventsRead(crewId);

        events = sortEvents(events);


        // Stays 0 when no event falls in the current month, so the list then starts at the top.
        int j = 0;

        //找当前的月份
        DateTime now = new DateTime(System.currentTimeMillis());
        int currentMonth = now.getMonthOfYear();
        int currentYear = now.getYear();

        for (int i = 0; i < events.size(); i++) {
            //遍历一个活动的月份
            CrewEvent crewEvent = events.get(i);
            // start_time is in seconds; multiplying by 1000L turns it into the milliseconds
            // DateTime expects.
            DateTime start = new DateTime(crewEvent.start_time * 1000L);
            //如果当前月份和活动一样,那就是要移动到的位置
            if (start.getMonthOfYear() == currentMonth && start.getYear() == currentYear) {
                // The first match wins. For example, with sorted events in months 4, 5, 5 and 6 of
                // the current year and now in month 5, j is 1.
                j = i;
                break;
            }
        }

        // Must come before the scroll, so the adapter already holds the item at position j.
        setEvents(events);
        //将列表移动到第J个元素
        ((LinearLayoutManager) getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(j, 0);

        getRefreshLayout().setRefreshing(false);
        // Disabling blocks the swipe gesture; only refresh() turns it back on.
        getRefreshLayout().setEnabled(false);
    }


    @Override
    public void showError(String error) {
        getRefreshLayout().setRefreshing(false);
        getRefreshLayout().setEnabled(false);
    }

    private List<CrewEvent> sortEvents(List<CrewEvent> events) {
        // Sorts the presenter's list in place and returns that same list.
        Collections.sort(events, new StartTimeComparator(this));
        return events;
    }


    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    // 手动刷新的方法
    public void refresh() {
        getRefreshLayout().setEnabled(true);
        getRefreshLayout().setRefreshing(true);
        eventPresenter.loadEvent(crewId);
    }

    // 接收活动变更事件，刷新当前选中的活动
    public void onEventMainThread(NameHolder holder) {
        LogUtils.logErrorAndReturn("eventChangeEvent ==>" + getSelectedIndex());
        if (getSelectedIndex() != -1) {
            // Guards against an index left over from a longer, earlier list.
            if (getEvents().size() > getSelectedIndex()) {
                // holder.getName() is used as the key for the cache lookup.
                CrewEvent crewEvent = new CrewEventCache().getEvent(holder.getName());
                getEvents().set(getSelectedIndex(), crewEvent);
                // The adapter keeps its own copy of the list, so hand it the updated one.
                adapter.setEvents(getEvents());
            }
        }
    }

}
