/*
 * Runs when Fresco sets a page's final image. It passes the decoded width and height to the
 * zoomable PhotoDraweeView so it can scale, logs them, and hides that page's loading indicator.
 */
package com.rallaria.crew.view.album.imagealbum;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.rallaria.crew.R;
import com.rallaria.crew.temp.image.LogUtils;

import me.relex.photodraweeview.PhotoDraweeView;

class PhotoLoadListener extends BaseControllerListener {
    final PhotoDraweeView photoView;
    final View container;
    final PhotoPagerAdapter adapter;

    PhotoLoadListener(PhotoPagerAdapter adapter, PhotoDraweeView photoDraweeView, View view) {
        photoView=photoDraweeView;
        container=view;
        this.adapter=adapter;
    }





    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
        // The cast assumes the pipeline delivers ImageInfo, as the Fresco controllers built in
        // PhotoPagerAdapter do.
        updateImageSize(id,(ImageInfo)imageInfo,anim);
    }

    public void updateImageSize(String id, ImageInfo imageInfo,Animatable anim) {
        super.onFinalImageSet(id,imageInfo,anim);

        // With no image info, the loading indicator stays visible and the view keeps its previous
        // size.
        if (imageInfo == null) {
            return;
        }
        photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
        LogUtils.logErrorAndReturn("getWidth==>" + imageInfo.getWidth());
        LogUtils.logErrorAndReturn("getHeight==>" + imageInfo.getHeight());
        container.findViewById(R.id.loading).setVisibility(View.GONE);
    }
}
