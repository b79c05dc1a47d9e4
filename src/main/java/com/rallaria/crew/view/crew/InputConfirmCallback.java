/*
 * Confirm handler for CrewInfoActivity's input dialogs. It hands the entered text as a String to
 * the observer chosen for that dialog, such as CrewNameCallback or PasswordCallback, and then
 * hides the dialog's keyboard.
 */
package com.rallaria.crew.view.crew;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.temp.listener.SimpleObserver;
import com.rallaria.crew.temp.image.KeyboardUtils;

class InputConfirmCallback implements com.afollestad.materialdialogs.MaterialDialog.InputCallback{
    final CrewInfoActivity activity;
    final SimpleObserver callback;

    InputConfirmCallback(CrewInfoActivity activity, SimpleObserver callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
        // The observer runs first, so any toast from validation appears before the keyboard is
        // hidden.
        callback.onNext(input.toString());
        KeyboardUtils.hideKeyboard(dialog.getInputEditText());
    }
}
