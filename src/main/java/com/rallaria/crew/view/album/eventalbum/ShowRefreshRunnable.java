/*
 * Turns the activity's refresh spinner on when run, as a task that can be scheduled.
 */
package com.rallaria.crew.view.album.eventalbum;

class ShowRefreshRunnable implements Runnable {
    final EventAlbumActivity activity;

    ShowRefreshRunnable(EventAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
    }
}
