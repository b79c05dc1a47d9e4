/*
 * Runnable that CrewAlbumFragment posts to the swipe layout to show the refresh spinner while
 * albums load.
 */
package com.rallaria.crew.view.album.crewalbum;

class RefreshRunnable implements Runnable {

    final CrewAlbumFragment fragment;


    RefreshRunnable(CrewAlbumFragment fragment) {

        this.fragment = fragment;
    }

    public void run() {
        this.fragment.swipeRefresh.setRefreshing(true);
    }
}
