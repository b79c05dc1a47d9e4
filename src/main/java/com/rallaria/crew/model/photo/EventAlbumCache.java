/*
 * Declares per-event photo storage, keeping the photo list and the uploading list apart, each
 * keyed by event id.
 */
package com.rallaria.crew.model.photo;

import com.rallaria.crew.bean.Album;

import java.util.List;

public interface EventAlbumCache {
    void savePhotos(int eventId, List<Album.CrewPhoto> album);

    void saveUploadingPhotos(int eventId, List<Album.CrewPhoto> photos);

    List<Album.CrewPhoto> getPhotos(int eventId);

    List<Album.CrewPhoto> getUploadingPhotos(int eventId);

}
