/*
 * Display contract for album screens: album lists or pages, photos, and a progress indicator.
 */
package com.rallaria.crew.view.album.crewalbum;

import com.rallaria.crew.bean.Album;

import java.util.List;

public interface AlbumView {


    void showAlbums(List<Album> albums);

    void showPhotos(List<Album.CrewPhoto> photos);

    void showProgress();
    void hideProgress();

    void showAlbumPage(int page,List<Album> albums);
}
