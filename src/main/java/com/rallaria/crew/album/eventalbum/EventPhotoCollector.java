package com.rallaria.crew.album.eventalbum;

import com.rallaria.crew.bean.Album;
import com.rallaria.crew.temp.image.LogUtils;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

import java.util.List;

/**
 * Collects uploaded photos into the caller's list and publishes them once every upload has
 * finished, or once one has failed.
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
     * Logs the error, then saves and publishes the photos uploaded so far.
     */
    @Override
    public void onError(Throwable e) {
        LogUtils.logError("error====>", e.getMessage());
        presenter.photoCache.saveUploadingPhotos(presenter.eventId, photos);
        presenter.view.onPhotosLoaded(photos);
    }
}
