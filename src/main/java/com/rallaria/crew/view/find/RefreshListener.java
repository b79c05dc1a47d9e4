/*
 * On pull-to-refresh, reloads events through FindEventFragment.loadLocation and disables further
 * pulls until showEvents or showError re-enables them.
 */
package com.rallaria.crew.view.find;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final NearbyEventListFragment fragment;


    RefreshListener(NearbyEventListFragment nearbyeventlistfragment) {
        super();
        fragment = nearbyeventlistfragment;
    }

    @Override
    public void onRefresh() {
        fragment.fragment.loadLocation();
        fragment.getRefreshLayout().setEnabled(false);
    }
}
