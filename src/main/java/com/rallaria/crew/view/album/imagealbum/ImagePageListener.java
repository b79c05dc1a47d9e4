/*
 * Keeps the activity's currentPhoto in step with the page swiped to and refreshes the info bar;
 * the two scroll callbacks do nothing.
 */
package com.rallaria.crew.view.album.imagealbum;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;

class ImagePageListener implements ViewPager.OnPageChangeListener {
    private final ImagesActivity activity;
    ImagePageListener(ImagesActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        activity.currentPhoto = activity.photos.get(i);
        // A photo with no URL still becomes currentPhoto, but the previous photo's uploader and
        // date stay on screen.
        if (activity.currentPhoto != null && !TextUtils.isEmpty(activity.currentPhoto.getPhoto_url())) {
            activity.showPhoto(activity.currentPhoto);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
