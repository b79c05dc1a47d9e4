/*
 * Passes the event photo list emitted by the presenter's fetch to the view's showPhotos. Errors
 * are left to SimpleSubscriber.
 */
package com.rallaria.crew.album.crewalbum;

import com.rallaria.crew.bean.Album;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

import java.util.List;

class CrewPhotoSubscriber extends SimpleSubscriber{
	final CrewAlbumPresenterImpl presenter;

	CrewPhotoSubscriber(CrewAlbumPresenterImpl presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onNext(Object object) {
		List<Album.CrewPhoto> photos = (List<Album.CrewPhoto>) object;
		renderPhotos(photos);
	}

	public void renderPhotos(List<Album.CrewPhoto> photos) {
		presenter.view.showPhotos(photos);
	}
}
