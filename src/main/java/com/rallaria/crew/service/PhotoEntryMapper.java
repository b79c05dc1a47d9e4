/*
 * Second map step of the upload stream: casts each EventPhotoBean and hands it to the service's
 * UpYunUploader under "event-album", passing on the uploader's key-to-bean entry unchanged.
 */
package com.rallaria.crew.service;

import com.rallaria.crew.bean.EventPhotoBean;

import java.util.Map;

import rx.functions.Func1;

class PhotoEntryMapper implements Func1 {

    final UploadService service;

    PhotoEntryMapper(UploadService service) {
        this.service = service;
    }

    @Override
    public Object call(Object obj) {
        return toEntry((EventPhotoBean) obj);
    }

    public Map.Entry<String, EventPhotoBean>
    toEntry(EventPhotoBean eventPhotoBean) {
        return service.upyunUploader.uploadEventPhoto("event-album", eventPhotoBean);
    }
}
