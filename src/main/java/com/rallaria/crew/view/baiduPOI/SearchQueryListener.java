/*
 * Runs a POI search when a query is submitted; results arrive through the activity's onPoiList.
 */
package com.rallaria.crew.view.baiduPOI;

import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Toast;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final MapPOIActivity activity;

    SearchQueryListener(MapPOIActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
        activity.searchListView.setVisibility(View.VISIBLE);
        // Scopes the search to the city from the latest reverse geocode, which is null before the
        // first one.
        activity.geocodeSearcher.searchPoi(s, MapPOIActivity.city, 1, 0, 20);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Returning false means typing alone starts no search.
        return false;
    }
}
