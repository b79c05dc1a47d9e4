/*
 * On closing the search view, hides the results list and clears its items.
 */
package com.rallaria.crew.view.baiduPOI;

import android.support.v7.widget.SearchView;
import android.view.View;

class SearchCloseListener implements SearchView.OnCloseListener {
    final MapPOIActivity activity;

    SearchCloseListener(MapPOIActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onClose() {
        activity.searchListView.setVisibility(View.GONE);
        activity.searchAdapter.clearItems();
        // Returning false leaves SearchView's own close handling in place.
        return false;
    }
}
