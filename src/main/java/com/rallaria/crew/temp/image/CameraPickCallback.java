/*
 * Acts on the choice made in the image-source dialog that ImagePicker.showPickDialog builds. Item
 * 0 starts a camera capture and item 1 starts a gallery pick, both as activities started for the
 * caller's request code. It writes photoPath and pickMode back onto the shared ImagePicker, and
 * getPhotoPath reads them later when the activity's result arrives. Any other item index does
 * nothing.
 */
package com.rallaria.crew.temp.image;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.view.crewevent.StringResultCallback;

import java.io.File;

class CameraPickCallback implements MaterialDialog.ListCallback {
    final ImagePicker picker;
    final boolean allowCameraSave;
    final StringResultCallback callback;
    final Activity activity;
    final int requestCode;

    CameraPickCallback(ImagePicker picker, boolean allowCameraSave, StringResultCallback callback,
                       Activity activity,
                       int requestCode) {
        this.picker = picker;
        this.allowCameraSave = allowCameraSave;
        this.callback = callback;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
        switch (i) {
            case 0:
                // The name is the current time in whole seconds: 1234567 ms gives "1234.jpg". Two
                // captures within the same second get the same file.
                File photoFile = new File(picker.cameraDir + System.currentTimeMillis() / 1000 + ".jpg");
                if (allowCameraSave) {
                    if(!photoFile.getParentFile().exists()){
                        photoFile.getParentFile().mkdirs();
                    }
                    // The caller gets the target path before the camera activity even starts.
                    callback.onResult(photoFile.getPath());
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // The "output" extra asks the camera app to write the full image into this
                    // file.
                    intent.putExtra("output", Uri.fromFile(photoFile));
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    activity.startActivityForResult(intent, requestCode);
                }
                // photoPath is set in both branches, and getPhotoPath returns it whenever pickMode
                // is 1.
                picker.photoPath = photoFile.getPath();
                picker.pickMode = 1; // camera

                break;
            case 1: // gallery
                // Mode 2 makes getPhotoPath resolve the Uri in the returned intent instead of
                // using photoPath.
                picker.pickMode = 2; // gallery
                ImagePicker.pickFromGallery(activity, requestCode);
                break;
        }
    }
}
