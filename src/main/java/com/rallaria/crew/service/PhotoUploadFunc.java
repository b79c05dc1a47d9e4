/*
 * Third stream step, used through concatMap: turns the uploader's entry into an Observable that
 * registers the uploaded file, with the bean's height, width and key color, under the given album
 * id, or into an error when the key is unusable.
 */
package com.rallaria.crew.service;

import android.text.TextUtils;

import com.rallaria.crew.bean.Album.CrewPhoto;
import com.rallaria.crew.bean.EventPhotoBean;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

class PhotoUploadFunc implements Func1 {
    final UploadService service;
    final int albumId;

    PhotoUploadFunc(UploadService service, int albumId) {
        this.service = service;
        this.albumId = albumId;
    }

    @Override
    public Object call(Object obj) {
        return toUploadObservable((Map.Entry<String, EventPhotoBean>) obj);
    }

    public Observable<CrewPhoto> toUploadObservable(Map.Entry<String, EventPhotoBean> entity) {

        String pic_url = entity.getKey();
        EventPhotoBean eventPhotoBean = entity.getValue();
        // An empty key, or one ending in the text "null", counts as a failed upload; the error
        // Observable ends the whole album stream in UploadSubscriber.onError.
        return TextUtils.isEmpty(pic_url) || pic_url.endsWith("null")
                ? Observable.error(new Throwable("上传失败"))
                : service.photoUploadApi.uploadPhoto(albumId, pic_url, eventPhotoBean.getPhotoHeight(), eventPhotoBean.getPhotoWidth(), eventPhotoBean.getKeyColor());
    }
}
