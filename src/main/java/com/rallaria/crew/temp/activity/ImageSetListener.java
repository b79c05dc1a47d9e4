/*
 * Fresco controller listener that, once the final image is set, passes the image's real width and
 * height to the PhotoDraweeView so the zoomable view sizes itself to the loaded picture.
 */
package com.rallaria.crew.temp.activity;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import me.relex.photodraweeview.PhotoDraweeView;

class ImageSetListener extends BaseControllerListener {

    final ImageActivity activity;
    final PhotoDraweeView photoView;

    ImageSetListener(ImageActivity activity, PhotoDraweeView photoView) {
        super();
        this.activity = activity;
        this.photoView = photoView;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        // Fresco hands the info over as Object; the cast relies on this listener being attached to
        // a controller that produces ImageInfo.
        onImageSet(id, (ImageInfo) imageInfo, animatable);
    }

    public void onImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        super.onFinalImageSet(id, imageInfo, animatable);

        // A null imageInfo leaves the view's dimensions as they were.
        if (imageInfo != null) {
            photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
        }
    }
}
