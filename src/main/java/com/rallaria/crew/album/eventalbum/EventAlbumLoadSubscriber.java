/*
 * Delivers one page of event photos to the presenter's view, first saving the list to the photo
 * cache under the presenter's eventId when its type is 1. Errors pass their message to
 * onLoadFailed.
 */
package com.rallaria.crew.album.eventalbum;

import com.rallaria.crew.bean.Album;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

import java.util.List;

class EventAlbumLoadSubscriber extends SimpleSubscriber{
	final EventAlbumPresenterImpl presenter;
	final int type;

	EventAlbumLoadSubscriber(EventAlbumPresenterImpl presenter, int type) {
		this.presenter = presenter;
		this.type = type;
	}

	@Override
	public void onNext(Object object) {
		List<Album.CrewPhoto> photos = (List<Album.CrewPhoto>) object;
		onEventPhotosLoaded(photos);
	}

	@Override
	public void onError(Throwable e) {
		presenter.view.onLoadFailed(e.getMessage());
	}

	public void onEventPhotosLoaded(List<Album.CrewPhoto> photos) {
		// EventAlbumPresenterImpl passes the page number as type, so only page 1 is cached.
		if (type == 1) {
			presenter.photoCache.savePhotos(presenter.eventId,photos);
		}
		presenter.view.onPhotoPageLoaded(type, photos);
	}
}
