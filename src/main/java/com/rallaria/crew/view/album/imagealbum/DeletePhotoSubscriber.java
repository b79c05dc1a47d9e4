/*
 * Handles a successful server delete of the photo at a fixed pager index. It removes that entry
 * from the shared list and updates the activity result. It then rebuilds the pager around the same
 * index, or closes the viewer when no photos remain.
 */
package com.rallaria.crew.view.album.imagealbum;

import com.rallaria.crew.temp.image.AppManager;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

class DeletePhotoSubscriber extends SimpleSubscriber<Object> {
    final ImagesActivity activity;
    final int position;
    DeletePhotoSubscriber(ImagesActivity activity, int position) {
        super();
    this.activity=activity;
        this.position=position;
    }

    @Override
    public void onNext(Object returnable) {
        AppManager.showToast("删除成功");
        activity.photos.remove(position);
        activity.returnPhotoResult();
        if (activity.photos.size()>0) {
            activity.pagerAdapter.setPhotos(activity.photos);
            activity.viewPager.setAdapter(activity.pagerAdapter);
            activity.viewPager.setCurrentItem(position);
            activity.currentPhoto = activity.photos.get(activity.viewPager.getCurrentItem());
            activity.showPhoto(activity.currentPhoto);
        } else {
            activity.finish();
        }
    }
}
