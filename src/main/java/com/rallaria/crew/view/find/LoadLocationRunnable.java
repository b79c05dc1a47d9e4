/*
 * Fallback posted 3 s after the location request. Unless a fix has already set the fragment's
 * location, it stops location updates and requests events for the city and province in the cached
 * UserExtra. When either of those is empty, it loads user info instead.
 */
package com.rallaria.crew.view.find;

import android.text.TextUtils;

import com.rallaria.crew.bean.UserExtra;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.model.cache.UserExtraDao;
import com.rallaria.crew.user.UserPresenter;
import com.rallaria.crew.temp.image.LogUtils;
import com.rallaria.crew.util.CityLocation;

class LoadLocationRunnable implements Runnable {

    final FindEventFragment fragment;

    LoadLocationRunnable(FindEventFragment findeventfragment) {
        super();
        fragment = findeventfragment;
    }

    @Override
    public void run() {
        try {
            // A fix that arrived during the delay wins, and this fallback then does nothing.
            if (fragment.location != null) {
                return;
            }
            fragment.locationHelper.stopLocation();
            UserExtra userextra = (new UserExtraDao()).getUserExtra(MyInfoDao.getMyInfo().uid);
            if (TextUtils.isEmpty(userextra.city) || TextUtils.isEmpty(userextra.province)) {
                (new UserPresenter(fragment)).loadUserInfo(MyInfoDao.getMyInfo().uid);
            } else {
                // Setting location here makes loadLocation take its short branch on later
                // refreshes.
                fragment.location = new CityLocation();
                fragment.location.city = userextra.city;
                fragment.location.province = userextra.province;
                fragment.listFragment.requestEvents(userextra.province, userextra.city, 0, 0.0D, 0.0D);
            }
            LogUtils.logError("getProvince==>", userextra.getProvince() + "");
            LogUtils.logError("getCity==>", userextra.getCity() + "");
            return;
        } catch (Exception ex) {
            // Any exception is only printed, and this path then requests no events.
            ex.printStackTrace();
            return;
        }
    }
}
