/*
 * Maps one local image path to an observable that prepares a photo record for upload. The record
 * gets a random negative id, the current time in seconds and the current user's uid, and the image
 * is then prepared asynchronously with 1080 and 1920 as size arguments.
 */
package com.rallaria.crew.album.eventalbum;

import com.rallaria.crew.bean.Album;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.temp.image.ImageUtils;

import java.util.Random;

import rx.Observable;
import rx.functions.Func1;

class PhotoUploadFunc implements Func1{
	final EventAlbumPresenterImpl presenter;

	PhotoUploadFunc(EventAlbumPresenterImpl presenter) {
		this.presenter = presenter;
	}

	@Override
	public Object call(Object object) {
		String photoPath = (String) object;
		return uploadPhoto(photoPath);
	}

	public Observable<?> uploadPhoto(String photoPath) {
		Album.CrewPhoto crewPhoto = new Album.CrewPhoto();
		Random random = new Random();
		// negative id marks a local photo not yet known to the server
		crewPhoto.setPhoto_id(-(random.nextInt(99999999) + 1));
		// Milliseconds divided by 1000 give whole seconds since the epoch, for example
		// 1700000000123 becomes 1700000000.
		crewPhoto.setUp_time(System.currentTimeMillis() / 1000L);
		crewPhoto.setUp_uid(MyInfoDao.getMyInfo().uid);
		return ImageUtils.preparePhotoAsync(1080, 1920, photoPath, crewPhoto);
	}
}
