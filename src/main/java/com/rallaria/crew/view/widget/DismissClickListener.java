/*
 * Sends a tap on the dialog's background view to the animated exit instead of an immediate
 * dismiss.
 */
package com.rallaria.crew.view.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    DismissClickListener(ShareDialog shareDialog) {
        this.dialog = shareDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissShare();
    }
}
