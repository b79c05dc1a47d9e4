/*
 * Supplies the welcome pages as WelcomeFragment instances, reading swipeToLogin from the activity
 * on every call.
 */
package com.rallaria.crew.temp.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.rallaria.crew.R;
import com.rallaria.crew.temp.fragment.WelcomeFragment;

/**
 * 欢迎页面 ViewPager Adapter
 */

class WelcomePagerAdapter extends FragmentStatePagerAdapter {
    private final WelcomeActivity activity;

    public WelcomePagerAdapter(WelcomeActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;

    }

    @Override
    public Fragment getItem(int position) {
        // Example with swipeToLogin true: positions 0–2 use view_welcome and position 3 uses the
        // blank layout. With it false, only positions 0–2 exist, so the blank layout is never
        // chosen.
        return WelcomeFragment.newInstance(position, activity.swipeToLogin && position == 3 ? R.layout.fragment_blank : R.layout.view_welcome);
    }

    /**
     * 滑动进入登录时多一页空白页
     */
    @Override
    public int getCount() {
        return activity.swipeToLogin ? 4 : 3;
    }


}
