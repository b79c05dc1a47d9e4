/*
 * Receives the fetched crew album list on the main thread, logs its size and hands it, together
 * with its type, to the presenter's view. On failure it logs the error message and hides the
 * progress indicator.
 */
package com.rallaria.crew.album.crewalbum;

import com.rallaria.crew.bean.Album;
import com.rallaria.crew.temp.image.LogUtils;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

import java.util.List;

class CrewAlbumLoadSubscriber extends SimpleSubscriber{
	final CrewAlbumPresenterImpl presenter;
	final int type;

	CrewAlbumLoadSubscriber(CrewAlbumPresenterImpl presenter, int type) {
		this.presenter = presenter;
		this.type = type;
	}

	@Override
	public void onNext(Object object) {
		List<Album> albumList = (List<Album>) object;
		onAlbumLoaded(albumList);
	}

	public void onAlbumLoaded(List<Album> albums) {
		// A null list from the API would throw NullPointerException here, before the view is
		// called.
		LogUtils.logErrorAndReturn("getCrewAlbum OnSuccess==>" + albums.size());
		presenter.view.showAlbumPage(type, albums);
		presenter.view.showProgress();
	}

	@Override
	public void onError(Throwable e) {
		LogUtils.logErrorAndReturn("getCrewAlbum OnFail==>" + e.getMessage());
		presenter.view.hideProgress();
	}
}
