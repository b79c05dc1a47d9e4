/*
 * Logo upload step: it sends the compressed photo through the presenter's UpYun uploader under the
 * crew-logo key and returns the resulting map entry, running on the chain's io thread.
 */
package com.rallaria.crew.presenter.crew;

import com.rallaria.crew.bean.EventPhotoBean;

import java.util.Map;

import rx.functions.Func1;

class LogoEntryFunc implements Func1{
	final CrewSettingsPresenter presenter;

	LogoEntryFunc(CrewSettingsPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public Object call(Object object) {
		EventPhotoBean photo = (EventPhotoBean) object;
		return prepareLogoUpload(photo);
	}

	public Map.Entry<String, EventPhotoBean> prepareLogoUpload(EventPhotoBean photo) {
		return presenter.upyunUploader.uploadEventPhoto("crew-logo", photo);
	}
}
