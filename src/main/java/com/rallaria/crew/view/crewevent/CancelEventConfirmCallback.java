/*
 * Runs when the cancel dialog's positive button is pressed, and reaches the activity through the
 * owning listener to cancel the event.
 */
package com.rallaria.crew.view.crewevent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class CancelEventConfirmCallback implements MaterialDialog.SingleButtonCallback {
    final CancelEventClickListener owner;

    CancelEventConfirmCallback(CancelEventClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        owner.activity.cancelEvent();
    }

}
