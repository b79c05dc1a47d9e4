/*
 * Turns the activity's refresh spinner off when run; it holds nothing but the activity.
 */
package com.rallaria.crew.view.album.eventalbum;

class StopRefreshRunnable implements Runnable {
    final EventAlbumActivity activity;

    StopRefreshRunnable(EventAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(false);
    }
}
