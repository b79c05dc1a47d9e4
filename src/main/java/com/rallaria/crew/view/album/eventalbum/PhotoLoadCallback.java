package com.rallaria.crew.view.album.eventalbum;

import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.temp.listener.LoadMoreScrollListener;

class PhotoLoadCallback extends LoadMoreScrollListener {
    final EventAlbumActivity activity;

    PhotoLoadCallback(EventAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollDirection(boolean toTop) {
    }

    /**
     * Page number comes from the loaded count without the pending local photos. With a PAGE_SIZE
     * of 20, 40 photos request page 3, and 45 photos also request page 3.
     */
    @Override
    public void onLoadMore() {
        activity.loading = false;
        activity.refreshLayout.setRefreshing(true);
        // With no presenter, only the spinner is shown and nothing loads.
        if (null != activity.presenter) {
            activity.presenter.loadEventPhotos(
                            activity.albumId,
                            (EventAlbumActivity.photoDatas.size() - (activity.pendingPhotos == null ? 0 : activity.pendingPhotos.size()))
                                    / EventAlbumActivity.PAGE_SIZE + 1,
                            MyInfoDao.getMyInfo().uid
                    );
        }
    }
}
