/*
 * Once the menu dialog is shown, hands the fragment's cached dialog to configureWindow to set its
 * window's width, gravity and dim flag.
 */
package com.rallaria.crew.temp.fragment;

import android.content.DialogInterface;

class HomeMenuShowListener implements DialogInterface.OnShowListener {
    final HomeMenuSupportDialogFragment fragment;

    HomeMenuShowListener(HomeMenuSupportDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        fragment.configureWindow(fragment.dialog);
    }
}
