/*
 * Declares an event album presenter's paged loading, loading flag, cached and uploaded photo
 * lists, and upload of local image paths.
 */
package com.rallaria.crew.album.eventalbum;

import com.rallaria.crew.bean.Album;

import java.util.List;

/**
 * Presenter for loading,showing,uploading photos in event album
 */
public interface EventAlbumPresenter {
    boolean isLoading();

    void clearCache(int eventId);

    List<Album.CrewPhoto> getCachedPhotos(int eventId);

    void loadEventPhotos(int eventId, int page, int type);

    List<Album.CrewPhoto> getUploadedPhotos(int eventId);

    void uploadPhotos(List<String> photoList);
}
