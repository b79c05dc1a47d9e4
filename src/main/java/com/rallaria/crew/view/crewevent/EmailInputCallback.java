/*
 * Handles the address typed into the email export dialog. An invalid address shows a toast and
 * keeps the dialog open. A valid one is logged to analytics, and the activity's sendText receives
 * the export listener's event name and status together with the address; then the dialog closes.
 */
package com.rallaria.crew.view.crewevent;

import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.util.LinkifyUtils;
import com.umeng.analytics.MobclickAgent;

class EmailInputCallback implements MaterialDialog.InputCallback {
    final ExportOptionsCallback owner;

    EmailInputCallback(ExportOptionsCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onInput(MaterialDialog materialDialog, CharSequence charSequence) {
        if (!LinkifyUtils.isEmailAddress(charSequence)) {
            Toast.makeText(materialDialog.getContext(), "邮箱格式不对", Toast.LENGTH_SHORT).show();
            return;
        }
        MobclickAgent.onEvent(materialDialog.getContext(), "expoEmail");
        owner.owner.activity.sendText(owner.owner.eventName, owner.owner.eventStatus, charSequence);
        materialDialog.dismiss();
    }

}
