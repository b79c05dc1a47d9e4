/*
 * Backs the event photo cache with the AlbumCache instance for each event id, forwarding saves and
 * reads to it. getPhotos never returns null, while getUploadingPhotos passes on whatever
 * AlbumCache gives. removePhoto edits the uploading list, not the saved photo list.
 */
package com.rallaria.crew.model.photo;

import com.rallaria.crew.bean.Album;
import com.rallaria.crew.model.cache.AlbumCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventAlbumCacheImpl implements EventAlbumCache {
    @Override
    public void savePhotos(int eventId, List<Album.CrewPhoto> photos) {
        AlbumCache.getInstance(eventId).saveAlbum(photos);
    }

    @Override
    public void saveUploadingPhotos(int eventId, List<Album.CrewPhoto> photos) {
        AlbumCache.getInstance(eventId).saveUploading(photos);
    }

    @Override
    public List<Album.CrewPhoto> getPhotos(int eventId) {
        // A null from createList becomes a new empty list, so callers can iterate without a null
        // check.
        List<Album.CrewPhoto> list = AlbumCache.getInstance(eventId).createList();
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    @Override
    public List<Album.CrewPhoto> getUploadingPhotos(int eventId) {
        return AlbumCache.getInstance(eventId).getUploading();
    }

    public void removePhoto(int eventId, int photoId) {
        List<Album.CrewPhoto> list = getUploadingPhotos(eventId);
        Album.CrewPhoto photo;
        for (Iterator<Album.CrewPhoto> iterator = list.iterator(); iterator.hasNext(); ) {
            photo = iterator.next();
            if (photo.getPhoto_id() == photoId) {
                // Removing through the list is followed at once by break, so the iterator is never
                // advanced after the change; only the first photo with a matching id is removed.
                list.remove(photo);
                break;
            }
        }
        // The list is saved back even when no photo matched.
        saveUploadingPhotos(eventId, list);
    }
}
