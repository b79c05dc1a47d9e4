/*
 * Runs when the menu's AlertDialog is dismissed: it clears the fragment's cached dialog, dismisses
 * the fragment and removes it from its FragmentManager.
 */
package com.rallaria.crew.temp.fragment;

import android.content.DialogInterface;

class HomeMenuDismissListener implements DialogInterface.OnDismissListener {
    final HomeMenuSupportDialogFragment fragment;

    HomeMenuDismissListener(HomeMenuSupportDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface pos) {
        // The null check makes this run once; a later dismiss sees the cleared field and does
        // nothing.
        if (fragment.dialog != null) {
            fragment.dialog = null;
            fragment.dismiss();
            fragment.getFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }
}
