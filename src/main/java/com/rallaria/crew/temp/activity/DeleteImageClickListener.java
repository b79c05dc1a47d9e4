/*
 * Dialog button callback that, when clicked, asks the ImageActivity to delete the shown photo,
 * passing the activity's ownerId and that photo's id.
 */
package com.rallaria.crew.temp.activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DeleteImageClickListener implements MaterialDialog.SingleButtonCallback {

    final ImageActivity activity;

    DeleteImageClickListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        activity.deletePhoto(activity.ownerId,activity.photo.getPhoto_id());
    }
}
