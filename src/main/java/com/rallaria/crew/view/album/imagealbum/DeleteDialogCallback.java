/*
 * When the delete confirmation is accepted, takes the photo on the pager's current page at that
 * moment, stores it as currentPhoto and asks the activity to delete it from albumId.
 */
package com.rallaria.crew.view.album.imagealbum;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DeleteDialogCallback implements MaterialDialog.SingleButtonCallback {
    final ImagesActivity activity;
    DeleteDialogCallback(ImagesActivity activity) {
     this.activity=activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        activity.currentPhoto = activity.photos.get(activity.viewPager.getCurrentItem());
        activity.deletePhoto(activity.albumId,activity.currentPhoto);

    }
}
