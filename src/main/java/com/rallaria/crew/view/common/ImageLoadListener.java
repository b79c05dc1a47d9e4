/*
 * Fresco controller listener used by UserImageActivity. When the final image is set, it passes the
 * image's width and height to PhotoDraweeView.update.
 */
package com.rallaria.crew.view.common;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import me.relex.photodraweeview.PhotoDraweeView;

class ImageLoadListener extends BaseControllerListener{

    final UserImageActivity activity;
    final PhotoDraweeView photoView;
    ImageLoadListener(UserImageActivity activity, PhotoDraweeView photoDraweeView){
        this.activity = activity;
        this.photoView = photoDraweeView;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable){
        // The cast narrows the untyped parameter of the raw BaseControllerListener to Fresco's
        // ImageInfo.
        handleFinalImage(id, (ImageInfo) imageInfo, animatable);
    }

    public void handleFinalImage(String id, ImageInfo imageObj, Animatable animatable){
        super.onFinalImageSet(id, imageObj, animatable);
        // With null info, no size update is made.
        if (imageObj != null) {
            photoView.update(imageObj.getWidth(), imageObj.getHeight());
        }
    }

}
