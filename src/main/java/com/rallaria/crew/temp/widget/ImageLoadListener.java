/*
 * Fresco controller callbacks for one image cell. Once the final image arrives, the drawee view is
 * resized to screen width, with its height following the image's aspect ratio. The intermediate,
 * failure and release callbacks do nothing.
 */
package com.rallaria.crew.temp.widget;

import android.graphics.drawable.Animatable;
import android.view.ViewGroup;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.rallaria.crew.temp.image.ScreenUtils;

class ImageLoadListener implements ControllerListener {
    final RichEditorView editor;
    final SimpleDraweeView view;

    ImageLoadListener(RichEditorView editor, SimpleDraweeView view) {
        this.editor = editor;
        this.view = view;
    }

    @Override
    public void onSubmit(String id, Object callerContext) {

    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        // The info is cast to Fresco's ImageInfo, which carries the decoded width and height.
        ImageInfo info = (ImageInfo) imageInfo;
        applyImageSize(id, info, animatable);
    }

    @Override
    public void onIntermediateImageSet(String id, Object imageInfo) {
        ImageInfo info = (ImageInfo) imageInfo;
        handleIntermediateImage(id, info);
    }

    @Override
    public void onIntermediateImageFailed(String id, Throwable throwable) {

    }

    @Override
    public void onFailure(String id, Throwable throwable) {

    }

    @Override
    public void onRelease(String id) {

    }

    public void applyImageSize(String id, ImageInfo info, Animatable animatable) {
        int width = ScreenUtils.getScreenWidth();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        float realWidth = info.getWidth();
        float realHeight = info.getHeight();
        // Float division keeps the ratio: a 1080 screen and an 800×600 image give 1080/800×600 =
        // 810. A zero image height gives 0 here, which the next check replaces.
        lp.height = (int) ((width / realWidth) * realHeight);

        if (lp.height == 0)
            lp.height = 200;  //避免高度为0,看不到图

        view.setLayoutParams(lp);
    }

    public void handleIntermediateImage(String id, ImageInfo info) {
    }
}
