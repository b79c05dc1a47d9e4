/*
 * Timer callback for showAlbumPage: on the one-second tick it hides the fragment's refresh spinner
 * and leaves load-more as showAlbumPage set it.
 */
package com.rallaria.crew.view.album.crewalbum;

import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

class RefreshStopSubscriber extends SimpleSubscriber<Long> {

    final CrewAlbumFragment fragment;

    RefreshStopSubscriber(CrewAlbumFragment fragment) {
        this.fragment = fragment;
    }

    public void onNext(Long tick) {
        this.stopRefresh(tick);
    }

    public void stopRefresh(Long tick) {
        this.fragment.swipeRefresh.setRefreshing(false);
    }
}
