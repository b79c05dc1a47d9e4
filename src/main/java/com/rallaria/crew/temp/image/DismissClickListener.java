/*
 * Button callback that only dismisses the dialog it was pressed on; checkAppUpdate uses it for the
 * later button, because that dialog has autoDismiss turned off.
 */
package com.rallaria.crew.temp.image;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback;

final class DismissClickListener implements SingleButtonCallback {
    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

        dialog.dismiss();

    }
}
