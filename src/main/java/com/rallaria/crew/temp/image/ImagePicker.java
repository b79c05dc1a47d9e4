package com.rallaria.crew.temp.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.R;
import com.rallaria.crew.view.crewevent.StringResultCallback;

/**
 * Helper for <b>picking an image</b>, <br>
 * Usage example:
 * <pre>
 * ImagePicker imagePicker = new ImagePicker();
 * imagePicker.showPickDialog(activity, "edit photo", 256, true, new StringResultCallback() {
 *         {@literal @} Override
 *         public void onResult(String filePath) {
 *         }
 *      });
 * </pre>
 * Then implements your onActivityResult:
 * <pre>
 * {@literal @} Override
 * public void onActivityResult(int requestCode, int resultCode, Intent data) {
 *     switch (requestCode) {
 *         case 256: {
 *             if (resultCode != RESULT_OK) return;
 *
 *             imageUriString = imagePicker.getPhotoPath(this, requestCode, data);
 *             if (imageUriString != null && !imageUriString.trim().equals("")) {
 *                 ...
 *             }
 *
 *             break;
 *         }
 *     }
 * }
 * </pre>
 */
public class ImagePicker {
    private static FileLogger LOG = FileLogger.forClass(ImagePicker.class);
    final String cameraDir = AppManager.getAppCacheDir("/my_camera/");
    String photoPath = null;
    /**
     * Stays 0 until a dialog item is chosen. getPhotoPath uses it to choose between camera and
     * gallery handling.
     */
    int pickMode; // camera 1, gallery 2

    /**
     * Returns photoPath as it is when the dialog opens, before any choice: null the first time,
     * otherwise the previous camera path. CameraPickCallback handles the selection.
     */
    @SuppressWarnings("deprecation")
    public String showPickDialog(final Activity activity, String title, final int requestCode,
                                 final boolean allowCameraSave, final StringResultCallback callback) {
        new MaterialDialog.Builder(activity)
                .positiveColor(activity.getResources().getColor(R.color.material_dialog_button))
                .negativeColor(activity.getResources().getColor(R.color.material_dialog_button))
                .title(title)
                .items(R.array.img_from)
                .itemsCallback(new CameraPickCallback(this, allowCameraSave, callback, activity, requestCode))
                .negativeText(android.R.string.cancel)
                .show();
        return photoPath;
    }

    /**
     * get image from pick
     */
    public String getPhotoPath(Activity context, int requestCode, Intent data) {
        String path = "";
        Uri imageFileUri = data != null ? data.getData() : null;
        Uri uri = imageFileUri;
        if (context != null) {
            if (pickMode == 1) {
                path = photoPath;
                LOG.logInfo("photoFile=" + photoPath);
            } else if (data != null) {
                if (imageFileUri != null) {
                    uri = imageFileUri;
                    if (context != null) {
                        path = AppManager.getFilePathFromUri(context, imageFileUri);
                    } else {
                        path = AppManager.getFilePathFromUri(null, imageFileUri);
                    }
                } else {
                    // uri is only used in the log line below.
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                // Fallback for results that carry a bitmap in the "data" extra. It is saved as a
                // JPEG at quality 75 to photoPath.
                if ((path == null || (path != null && path.equals(""))) && data.hasExtra("data")) {
                    if (ImageUtils.saveBitmapToPath((Bitmap) data.getParcelableExtra("data"), photoPath, 75)) {
                        path = photoPath;
                    }
                }
            }
            LOG.logInfo("getPhotoPath() path=" + (path == null ? "" : path) + " , uri="
                    + (uri == null ? "" : uri));
        }
        return path;
    }

    /**
     * Launches the system picker for external images. The result arrives in the activity's
     * onActivityResult with this requestCode.
     */
    static void pickFromGallery(Activity context, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        context.startActivityForResult(intent, requestCode);
    }
}
