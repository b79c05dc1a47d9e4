/*
 * Finds events near the user. Once the view exists, it asks LocationHelper for a fix; the first
 * fix stops updates, is kept in location, and is handed to the child NearbyEventListFragment. If
 * location is still null after 3 s, LoadLocationRunnable falls back to the city and province
 * cached in UserExtra, or loads user info and continues in onUserReceived. Pull-to-refresh reuses
 * the stored location through loadLocation.
 */
package com.rallaria.crew.view.find;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallaria.crew.R;
import com.rallaria.crew.bean.CrewEvent;
import com.rallaria.crew.bean.User;
import com.rallaria.crew.bean.UserExtra;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.model.cache.UserExtraDao;
import com.rallaria.crew.user.UserPresenter;
import com.rallaria.crew.temp.image.LogUtils;
import com.rallaria.crew.temp.image.AppManager;
import com.rallaria.crew.util.CityLocation;
import com.rallaria.crew.util.LocationCallback;
import com.rallaria.crew.util.LocationHelper;
import com.rallaria.crew.view.common.AppBaseFragment;
import com.rallaria.crew.view.user.UserCallback;

import java.util.Collections;
import java.util.List;

public class FindEventFragment extends AppBaseFragment implements LocationCallback, UserCallback {

    /**
     * Shared with LoadLocationRunnable, which stops it when the fallback takes over.
     */
    LocationHelper locationHelper = new LocationHelper();
    /**
     * Null until a fix or the profile fallback sets it; retryLocation, the runnable and
     * loadLocation all branch on it.
     */
    CityLocation location;
    NearbyEventListFragment listFragment;

    public static FindEventFragment newInstance() {
        return new FindEventFragment();
    }

    @Override
    public void onCreate(Bundle savedInstancestate) {
        super.onCreate(savedInstancestate);
        // Created once per fragment instance, so the same list survives view recreation. It keeps
        // this fragment for sorting and reload callbacks.
        listFragment = new NearbyEventListFragment(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutinflater.inflate(R.layout.fragment_find_event, null);
        // The list is attached once; on a later view creation the child manager re-attaches it into
        // the container of the newly inflated layout.
        if (!listFragment.isAdded())
            getChildFragmentManager().beginTransaction().add(R.id.fragment_container, listFragment).commit();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        locationHelper.requestLocation(getActivity().getApplicationContext(), true, this);
        // Falls back to the profile's city when no fix has arrived after 3 s.
        retryLocation();
    }


    @Override
    protected void initViews(View view) {
        super.initViews(view);
        if (isKitKatOrLater()) {
            view.setPadding(0, AppManager.getStatusBarHeight((Context) getActivity()), 0, 0);
        }
    }

    @Override
    public void onLocationReceived(CityLocation cityLocation) {
        // Updates are stopped on the first fix, so further callbacks do not trigger repeated event
        // requests.
        locationHelper.stopLocation();
        LogUtils.logError("getProvince==>", cityLocation.getProvince() + "");
        LogUtils.logError("getCity==>", cityLocation.getCity() + "");
        LogUtils.logError("getCityCode==>", cityLocation.getCityCode() + "");
        LogUtils.logError("getLatitude==>", cityLocation.getLatitude() + "");
        LogUtils.logError("getLongitude==>", cityLocation.getLongitude() + "");
        location = cityLocation;
        // Only this path sends the city code and coordinates; every fallback and refresh sends 0
        // and 0.0.
        listFragment.requestEvents(cityLocation.getProvince(), cityLocation.getCity(), cityLocation.getCityCode(), cityLocation.getLatitude(), cityLocation.getLongitude());
    }

    /**
     * new Handler() binds to the calling thread's looper. The runnable checks location again when
     * it fires, so a fix that arrives during the wait still wins.
     */
    public void retryLocation() {
        if (location != null) {
            return;
        } else {
            (new Handler()).postDelayed(new LoadLocationRunnable(this), 3000L);
            return;
        }
    }

    /**
     * Called on pull-to-refresh. A stored location with both city and province is re-sent with
     * code 0 and 0.0 coordinates, even when it came from a fix. Otherwise, including a fix with an
     * empty city, it repeats LoadLocationRunnable's profile fallback without stopping location
     * updates.
     */
    final void loadLocation() {
        if (location == null || TextUtils.isEmpty(location.getCity()) || TextUtils.isEmpty(location.getProvince())) {
            UserExtra userextra = (new UserExtraDao()).getUserExtra(MyInfoDao.getMyInfo().uid);
            // A profile missing city or province triggers a user info load; the request then
            // continues in onUserReceived.
            if (TextUtils.isEmpty(userextra.city) || TextUtils.isEmpty(userextra.province)) {
                (new UserPresenter(this)).loadUserInfo(MyInfoDao.getMyInfo().uid);
            } else {
                // Storing the profile location makes later refreshes take the short branch below.
                location = new CityLocation();
                location.city = userextra.city;
                location.province = userextra.province;
                listFragment.requestEvents(userextra.province, userextra.city, 0, 0.0D, 0.0D);
            }
            LogUtils.logError("getProvince==>", userextra.getProvince() + "");
            LogUtils.logError("getCity==>", userextra.getCity() + "");
        } else {
            listFragment.requestEvents(location.province, location.city, 0, 0.0D, 0.0D);
        }
    }

    @Override
    public void onUserReceived(User user) {
        // The User argument is ignored; province and city are read again from UserExtraDao.
        UserExtra userextra = (new UserExtraDao()).getUserExtra(MyInfoDao.getMyInfo().uid);
        listFragment.requestEvents(userextra.province, userextra.city, 0, 0.0D, 0.0D);
    }


    /**
     * Sorts in place and returns the same list, latest start first; for example, start times 100,
     * 300, 200 become 300, 200, 100.
     */
    List<CrewEvent> sortByStartTimeDesc(List<CrewEvent> list) {
        Collections.sort(list, new StartTimeComparator(this));
        return list;
    }
}
