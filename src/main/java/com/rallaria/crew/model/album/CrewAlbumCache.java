/*
 * Abstracts where a fetched list of crew albums is stored.
 */
package com.rallaria.crew.model.album;

import com.rallaria.crew.bean.Album;

import java.util.List;

public interface CrewAlbumCache {
    void saveAlbums(List<Album> albums);
}
