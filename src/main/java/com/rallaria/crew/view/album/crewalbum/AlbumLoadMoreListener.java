/*
 * Scroll listener for the crew album list. When the base listener signals load-more, it requests
 * the next page, and it shows or hides the adapter footer with the scroll direction.
 */
package com.rallaria.crew.view.album.crewalbum;

import com.rallaria.crew.album.crewalbum.CrewAlbumPresenterImpl;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.temp.listener.LoadMoreScrollListener;

class AlbumLoadMoreListener extends LoadMoreScrollListener {

    final CrewAlbumFragment fragment;

    AlbumLoadMoreListener(CrewAlbumFragment fragment) {
        this.fragment = fragment;
    }

    public void onLoadMore() {
        // Next page is the number of pages already held, rounded up, plus one: with pageSize 20
        // and 45 albums, ceil(2.25)+1 = 4.
        this.fragment.presenter.loadCrewAlbum(CrewStateDao.getCurrentCrewId(),
                MyInfoDao.getMyInfo().uid,
                (int) Math.ceil(Double.parseDouble(String.valueOf(this.fragment.albums.size())) / (double)CrewAlbumPresenterImpl.pageSize) + 1);
        this.fragment.swipeRefresh.setRefreshing(true);
        // Load-more stays off until an answer arrives; showAlbumPage or the timer in hideProgress
        // turns it back on.
        this.fragment.loadMoreListener.setLoadMoreEnabled(false);
    }

    public void onScrollDirection(boolean direction) {
        this.fragment.adapter.setFooterVisible(direction);
    }
}
