/*
 * Handles the email typed into the export dialog: it checks for exactly one email address and, if
 * valid, asks the list activity to mail the sign list.
 */
package com.rallaria.crew.view.event_sign;

import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.InputCallback;
import com.rallaria.crew.util.LinkifyUtils;

class EmailInputCallback implements InputCallback {
    final ExportEmailClickListener listener;

    EmailInputCallback(ExportEmailClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence input) {
        boolean success = LinkifyUtils.isSingleEmail(input.toString());
        // On bad input a toast is shown and the dialog stays open, because the dialog was built
        // with autoDismiss off.
        if (!success) {
            Toast.makeText(dialog.getContext(), "邮箱格式不对", Toast.LENGTH_SHORT).show();
            return;

        }
        listener.activity.sendSignListByEmail(listener.eventId, listener.crewId, input);
        dialog.dismiss();
    }
}
