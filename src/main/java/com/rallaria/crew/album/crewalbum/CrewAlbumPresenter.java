/*
 * Declares what a crew album screen asks of its presenter.
 */
package com.rallaria.crew.album.crewalbum;

public interface CrewAlbumPresenter {

    void showLocalAlbums();

    void loadEventAlbum(int Id, int last);

    void loadCrewAlbum(int crewId, int page, int type);
}
