/*
 * Positive-button handler for the logout confirmation in ProfileFragment. It runs only when the
 * user confirms, and passes the fragment's current activity to AppManager.logout.
 */
package com.rallaria.crew.temp.fragment;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.temp.image.AppManager;

class LogoutConfirmCallback implements MaterialDialog.SingleButtonCallback {
    final ProfileFragment fragment;

    LogoutConfirmCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        AppManager.logout(fragment.getActivity());
    }
}
