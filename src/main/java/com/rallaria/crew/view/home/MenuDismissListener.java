/*
 * When the shortcut menu closes, rotates the home menu icon back from -45 to 0 degrees in 100 ms,
 * unless onDestroy has cleared menuDialog.
 */
package com.rallaria.crew.view.home;

import android.content.DialogInterface;

class MenuDismissListener implements DialogInterface.OnDismissListener {

    final HomeFragment fragment;

    MenuDismissListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (fragment.menuDialog != null) {
            fragment.rotateMenuIcon(-45, 0, 100);
        }
    }
}
