/*
 * Side step in the crew album load chain: when its type is 1, the fetched album list is written to
 * the presenter's album cache before the list reaches the view.
 */
package com.rallaria.crew.album.crewalbum;

import com.rallaria.crew.bean.Album;

import java.util.List;

import rx.functions.Action1;

class CrewAlbumCacheAction implements Action1{
	final CrewAlbumPresenterImpl presenter;
	final int type;

	CrewAlbumCacheAction(CrewAlbumPresenterImpl presenter, int type) {
		this.presenter = presenter;
		this.type = type;
	}

	@Override
	public void call(Object object) {
		// If the value is not a list, the cast throws inside doOnNext and RxJava routes the
		// exception to the subscriber's onError.
		List<Album> albums = (List<Album>) object;
		cacheAlbum(albums);
	}

	public void cacheAlbum(List<Album> albums) {
		if (type == 1) {
			presenter.albumCache.saveAlbums(albums);
		}
	}
}
