/*
 * Turns the choice in ImagePicker's source dialog into an activity started for result on the
 * picker's activity.
 */
package com.rallaria.crew.temp.picker;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class ImageSourceCallback implements MaterialDialog.ListCallback {
    final ImagePicker picker;

    ImageSourceCallback(ImagePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        // Only index 1 means the gallery, which asks for any image type through
        // ACTION_GET_CONTENT; any other index, including 0, opens the camera.
        if (which == 1) { //从相册获取图片
            Intent loadImageIntent = new Intent();
            loadImageIntent.setType("image/*");
            loadImageIntent.setAction(Intent.ACTION_GET_CONTENT);
            picker.activity.startActivityForResult(loadImageIntent, ImagePicker.RESULT_LOAD_IMAGE);
        } else { //拍照
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            picker.activity.startActivityForResult(cameraIntent, ImagePicker.CAMERA_LOAD_IMAGE);
        }
    }
}
