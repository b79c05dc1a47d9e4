/*
 * Only page selection is handled: the selected page's position goes straight to
 * DataReportActivity.selectTab, so page order and tab order must match. Scroll progress and scroll
 * state changes are ignored.
 */
package com.rallaria.crew.view.report;

import android.support.v4.view.ViewPager;

/**
 * Keeps the day/week/month/year tabs in step with the swiped page.
 */
class ReportPageChangeListener implements ViewPager.OnPageChangeListener {
    final DataReportActivity activity;

    ReportPageChangeListener(DataReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
