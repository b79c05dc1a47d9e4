/*
 * Drives an event album screen: it fetches photo pages from the event album API, reads and clears
 * locally cached photo lists, and uploads local image paths. Helper classes in this package read
 * the package-visible view, eventId and photoCache fields, which are the state they share. Page
 * results go through EventAlbumLoadSubscriber, and uploads go through PhotoUploadFunc and then
 * EventPhotoCollector, which saves the batch to the uploading-photo cache.
 */
package com.rallaria.crew.album.eventalbum;

import com.rallaria.crew.bean.Album;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.model.photo.EventAlbumApi;
import com.rallaria.crew.model.photo.EventAlbumCache;
import com.rallaria.crew.model.photo.EventAlbumCacheImpl;
import com.rallaria.crew.photo.AuthorizeImage;
import com.rallaria.crew.view.album.eventalbum.AlbumPhotosCallback;
import com.rallaria.crew.view.album.eventalbum.EventAlbumActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EventAlbumPresenterImpl implements EventAlbumPresenter {
    AlbumPhotosCallback view;
    int eventId;
    EventAlbumCache photoCache;

    private AuthorizeImage photoQueue = new AuthorizeImage();
    private EventAlbumApi eventAlbumApi;
    private boolean hasMore = true;
    private boolean loading = false;
    private int currentPage;

    public EventAlbumPresenterImpl(int eventId, EventAlbumActivity view) {
        this.eventId = eventId;
        this.view = view;
        this.photoCache = new EventAlbumCacheImpl();
        this.eventAlbumApi = new ProdCrewClient().createService(EventAlbumApi.class);
    }

    //================================================API======================================================
    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void clearCache(int eventId) {
        // Passing null as the list is how the uploading-photo entry for this event is cleared.
        photoCache.saveUploadingPhotos(eventId, null);
    }

    @Override
    public List<Album.CrewPhoto> getCachedPhotos(int eventId) {
        // Returns the list EventPhotoCollector saved after the last upload batch, or what
        // clearCache left.
        return photoCache.getUploadingPhotos(eventId);
    }

    @Override
    public List<Album.CrewPhoto> getUploadedPhotos(int eventId) {
        // Returns the list EventAlbumLoadSubscriber saved from a fetched first page.
        return photoCache.getPhotos(eventId);
    }

    @Override
    public void loadEventPhotos(int eventId, int page, int type) {
        currentPage = page;
        // The page number is given to the subscriber as its type, so only page 1 results are
        // written to the cache.
        eventAlbumApi.fetchPhotos(eventId, type, page, EventAlbumActivity.PAGE_SIZE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventAlbumLoadSubscriber(this,page));
    }

    @Override
    public void uploadPhotos(List<String> photoList) {
        // EventPhotoCollector fills this list as uploads emit. A new list per call keeps separate
        // batches apart.
        final List<Album.CrewPhoto> albumPhotos = new ArrayList<>();
        // Each path is mapped to a prepared photo on an io thread. Because flatMap merges inner
        // observables, results may arrive out of input order. They are delivered to the collector
        // on the main thread.
        Observable.from(photoList)
                .observeOn(Schedulers.io())
                .flatMap(new PhotoUploadFunc(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventPhotoCollector(this,albumPhotos));
    }
}
