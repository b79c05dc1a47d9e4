/*
 * Lets the user choose between camera capture and gallery selection for an image.
 * showImageSourceDialog shows a two-item dialog, and ImageSourceCallback launches the matching
 * intent for result with one of two request codes. The host activity must pass its
 * onActivityResult arguments to getImageResult to get the chosen image's Uri.
 */
package com.rallaria.crew.temp.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.R;

public class ImagePicker {
    final Activity activity;
    private ResultCallback<Uri> callback;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void showImageSourceDialog(ResultCallback<Uri> resultCallback) {
        this.callback = resultCallback;
        new MaterialDialog.Builder(activity)
                .positiveColor(activity.getResources().getColor(R.color.material_dialog_button))
                .negativeColor(activity.getResources().getColor(R.color.material_dialog_button))
                .title("选择")
                .items("拍照", "从相册获取")
                .positiveText(android.R.string.cancel)
                .itemsCallback(new ImageSourceCallback(this))
                .build()
                .show();

    }

    /**
     * Request codes shared with ImageSourceCallback; they must differ from any other codes the
     * host activity uses.
     */
    static final int RESULT_LOAD_IMAGE = 0x6a8d;
    static final int CAMERA_LOAD_IMAGE = 0x10f7;

    public Uri getImageResult(int requestCode, int resultCode, Intent data) {
        Uri selectedImage = null;
        // A cancelled result, an unknown request code or a null data intent each yields null.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_LOAD_IMAGE:
                case CAMERA_LOAD_IMAGE:
                    selectedImage = data != null ? data.getData() : null;
                    Log.e("uri", String.valueOf(selectedImage));
                    break;
                default:
                    break;
            }
        }
        return selectedImage;
    }
}
