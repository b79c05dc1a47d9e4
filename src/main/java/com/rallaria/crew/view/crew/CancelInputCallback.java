/*
 * Negative-button handler shared by CrewInfoActivity's input dialogs. Its only action is to hide
 * the soft keyboard that belongs to the dialog's input field, so cancelling never sends any input
 * on.
 */
package com.rallaria.crew.view.crew;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.temp.image.KeyboardUtils;

class CancelInputCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback{
    final CrewInfoActivity activity;

    CancelInputCallback(CrewInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        KeyboardUtils.hideKeyboard(dialog.getInputEditText());
    }
}
