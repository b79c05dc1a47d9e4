/*
 * Timer callback for hideProgress: on the one-second tick it stops the fragment's refresh spinner
 * and turns load-more back on, ignoring the tick value.
 */
package com.rallaria.crew.view.album.crewalbum;

import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

class LoadMoreEnableSubscriber extends SimpleSubscriber<Long> {

    final CrewAlbumFragment fragment;

    LoadMoreEnableSubscriber(CrewAlbumFragment fragment) {
        this.fragment = fragment;
    }

    public void onNext(Long tick) {
        this.finishLoading(tick);
    }

    public void finishLoading(Long tick) {
        this.fragment.swipeRefresh.setRefreshing(false);
        this.fragment.loadMoreListener.setLoadMoreEnabled(true);
    }
}
