/*
 * Forwards each selected welcome page to the activity. When swipeToLogin is on, reaching page 3
 * opens LoginActivity and finishes the welcome screen; page 3 is the blank extra page that
 * WelcomePagerAdapter adds in that mode.
 */
package com.rallaria.crew.temp.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.rallaria.crew.view.account.LoginActivity;

/**
 * 页面滑动监听
 */
class WelcomePageListener implements ViewPager.OnPageChangeListener {
    private final WelcomeActivity activity;

    WelcomePageListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        activity.onWelcomePageSelected(i);
        // The activity is notified before the check. For example, with 4 pages, landing on index 3
        // still reports the selection before the login screen starts.
        if (activity.swipeToLogin && i == 3) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
