/*
 * Forwards a dialog button press to the activity's onDialogConfirmed.
 */
package com.rallaria.crew.view.eventdetail;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DialogConfirmCallback
        implements MaterialDialog.SingleButtonCallback {

    final CrewEventDetailActivity activity;

    DialogConfirmCallback(CrewEventDetailActivity eventDetailActivity) {
        super();
        activity = eventDetailActivity;
    }

    @Override
    public void onClick(MaterialDialog materialdialog, DialogAction dialogaction) {
        // The pressed DialogAction is ignored, so every button this callback is attached to counts
        // as a confirmation.
        activity.onDialogConfirmed();
    }
}
