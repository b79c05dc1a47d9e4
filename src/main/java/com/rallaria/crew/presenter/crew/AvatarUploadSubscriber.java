/*
 * Handles the result of an avatar upload. On success it builds a partial Crew that carries only
 * the uploaded image's URL and the current crew id, and passes it to the presenter's updateCrew.
 * On failure it shows a toast and clears the view's uploading state.
 */
package com.rallaria.crew.presenter.crew;

import com.rallaria.crew.bean.Crew;
import com.rallaria.crew.bean.EventPhotoBean;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.temp.image.ToastUtil;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

import java.util.Map;

/**
 * 头像上传结果处理
 */
class AvatarUploadSubscriber extends SimpleSubscriber {
    final CrewSettingsPresenter presenter;

    AvatarUploadSubscriber(CrewSettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object image) {
        handleUploaded((Map.Entry<String, EventPhotoBean>) image);
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.showToast("上传头像失败");
        this.presenter.view.showUploading(false);
    }

    /**
     * The entry's key is used as the face URL and its EventPhotoBean value is ignored. The other
     * fields are set to null, and the crew id comes from CrewStateDao rather than from
     * presenter.crew.
     */
    public void handleUploaded(Map.Entry<String, EventPhotoBean> image) {
        final Crew crew = new Crew();
        crew.setRemark(null);
        crew.setFaceurl(image.getKey());
        crew.setCity(null);
        crew.setProvince(null);
        crew.setCrewname(null);
        crew.setCrewid(CrewStateDao.getCurrentCrewId());
        this.presenter.updateCrew(crew);
    }

}
