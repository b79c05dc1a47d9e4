/*
 * Logo upload step: it compresses the chosen image with ImageUtils.compressImageFile, using 480 as
 * its size argument, and wraps the compressed file's path in a new EventPhotoBean for the upload
 * step.
 */
package com.rallaria.crew.presenter.crew;

import com.rallaria.crew.bean.EventPhotoBean;
import com.rallaria.crew.temp.image.ImageUtils;

import rx.functions.Func1;

class LogoBeanFunc implements Func1{
	final CrewSettingsPresenter presenter;

	LogoBeanFunc(CrewSettingsPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public Object call(Object object) {
		String filePath = (String) object;
		return createLogoBean(filePath);
	}

	public EventPhotoBean createLogoBean(String filePath) {
		EventPhotoBean photoBean = new EventPhotoBean();
		photoBean.setFilePath(ImageUtils.compressImageFile(480, filePath).getPath());
		return photoBean;
	}
}
