/*
 * Event list shown inside FindEventFragment. requestEvents trims the city name and submits the
 * location to CrewEventMemberPresenter, which reports back through showEvents or showError. Both
 * of those end a refresh and re-enable pull-to-refresh, which RefreshListener disables when a
 * refresh starts.
 */
package com.rallaria.crew.view.find;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.rallaria.crew.R;
import com.rallaria.crew.bean.CrewEvent;
import com.rallaria.crew.event.presenter.CrewEventMemberPresenter;
import com.rallaria.crew.view.crewevent.CrewEventListBaseFragment;
import com.rallaria.crew.view.crewevent.CrewEventListView;

import java.util.List;

public class NearbyEventListFragment extends CrewEventListBaseFragment implements CrewEventListView {

    private CrewEventMemberPresenter eventPresenter;
    final FindEventFragment fragment;

    NearbyEventListFragment(FindEventFragment findeventfragment) {
        super();
        eventPresenter = new CrewEventMemberPresenter(this);
        fragment = findeventfragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setEmptyHint("actiEnter");
        setEmptyIcon(R.drawable.no_city_events);
        getRefreshLayout().setOnRefreshListener(new RefreshListener(this));
    }

    @Override
    public void showEvents(List<CrewEvent> list) {
        // Results are ordered by descending start time through the parent fragment before they are
        // displayed.
        setEvents(fragment.sortByStartTimeDesc(list));
        getRefreshLayout().setRefreshing(false);
        getRefreshLayout().setEnabled(true);
    }

    public void requestEvents(String province, String city, int cityCode, double latitude, double longitude) {
        String shortCity = city;
        // Cuts at the first 市 and drops it along with anything after it; for example, 广州市 becomes
        // 广州. An empty or null city is passed through unchanged.
        if (!TextUtils.isEmpty(city) && city.contains("市")) {
            shortCity = city.substring(0, city.indexOf("市"));
        }
        eventPresenter.submitLocation(province, shortCity, cityCode, latitude, longitude);
    }

    @Override
    public void showError(String s) {
        // No events are set here; only the refresh state is reset.
        getRefreshLayout().setRefreshing(false);
        getRefreshLayout().setEnabled(true);
    }
}
