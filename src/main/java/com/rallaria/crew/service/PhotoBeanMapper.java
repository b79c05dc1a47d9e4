/*
 * Adapts each CrewPhoto into an EventPhotoBean as the first map step of the album upload stream.
 * The raw Func1 call casts its argument and delegates to toEventPhotoBean, which copies the photo
 * URL, key color, height and width into a new bean.
 */
package com.rallaria.crew.service;

import com.rallaria.crew.bean.Album.CrewPhoto;
import com.rallaria.crew.bean.EventPhotoBean;

import rx.functions.Func1;

class PhotoBeanMapper implements Func1 {
    final UploadService service;

    PhotoBeanMapper(UploadService service) {
        this.service = service;
    }

    @Override
    public Object call(Object o) {
        return toEventPhotoBean((CrewPhoto) o);
    }

    public EventPhotoBean toEventPhotoBean(CrewPhoto crewPhoto) {
        EventPhotoBean eventPhotoBean = new EventPhotoBean();
        eventPhotoBean.setFilePath(crewPhoto.getPhoto_url());
        eventPhotoBean.setKeyColor(crewPhoto.getKey_color());
        eventPhotoBean.setPhotoHeight(crewPhoto.getHeight());
        eventPhotoBean.setPhotoWidth(crewPhoto.getWidth());
        return eventPhotoBean;
    }
}
