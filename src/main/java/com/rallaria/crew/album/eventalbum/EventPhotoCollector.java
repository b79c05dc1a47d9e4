package com.rallaria.crew.album.eventalbum;

import com.rallaria.crew.bean.Album;
import com.rallaria.crew.temp.image.LogUtils;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

import java.util.List;

/**
 * Collects uploaded photos into the caller's list and publishes them only after every upload has
 * finished.
 */
class EventPhotoCollector extends SimpleSubscriber<Object> {
    final EventAlbumPresenterImpl presenter;
    final List photos;

    EventPhotoCollector(EventAlbumPresenterImpl presenter, List photos) {
        this.presenter = presenter;
        this.photos = photos;
    }

    @Override
    public void onNext(Object object) {
        LogUtils.logErrorAndReturn("onNext====>");
        photos.add((Album.CrewPhoto) object);
    }

    /**
     * Saves the list before handing it to the view, so the cache and the screen hold the same
     * list.
     */
    @Override
    public void onCompleted() {
        LogUtils.logErrorAndReturn("onCompleted====>");
        presenter.photoCache.saveUploadingPhotos(presenter.eventId, photos);
        presenter.view.onPhotosLoaded(photos);
    }

    /**
     * Only logs the error: nothing is saved, the view is not told, and the partial list is
     * dropped.
     */
    @Override
    public void onError(Throwable e) {
        LogUtils.logError("error====>", e.getMessage());
    }
}
