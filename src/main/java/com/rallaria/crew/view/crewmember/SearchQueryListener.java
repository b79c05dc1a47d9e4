/*
 * Forwards every query change and every submit to applySearchFilter, which reads the text back
 * from the fragment's searchInput instead of the string passed here. Returning false leaves the
 * SearchView's default handling in place.
 */
package com.rallaria.crew.view.crewmember;

import android.support.v7.widget.SearchView;

/**
 * 搜索操作监听类
 */
class SearchQueryListener implements SearchView.OnQueryTextListener {
    final CrewMemberBaseListFragment fragment;

    SearchQueryListener(CrewMemberBaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        fragment.applySearchFilter();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        fragment.applySearchFilter();
        return false;
    }
}
