/*
 * Running it turns off the activity's refresh spinner; it carries only the activity reference.
 */
package com.rallaria.crew.view.album.eventalbum;

class StopRefreshTask implements Runnable {
    final EventAlbumActivity activity;

    StopRefreshTask(EventAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(false);
    }
}
