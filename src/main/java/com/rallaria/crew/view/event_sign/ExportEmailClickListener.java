/*
 * Button listener on the sign list screen that opens an email input dialog for exporting the sign
 * list; the typed address goes to EmailInputCallback, which carries this listener's event and crew
 * ids.
 */
package com.rallaria.crew.view.event_sign;

import android.text.InputType;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.R;

class ExportEmailClickListener implements View.OnClickListener {
    final EventSignListActivity activity;
    final String eventId;
    final int crewId;

    ExportEmailClickListener(EventSignListActivity activity, String eventId, int crewId) {
        this.activity = activity;
        this.eventId = eventId;
        this.crewId = crewId;
    }

    @Override
    public void onClick(View v) {
        // Built with autoDismiss off so an invalid address leaves the dialog open;
        // EmailInputCallback dismisses it only after a valid address is sent, and the input type
        // asks for an email keyboard.
        new MaterialDialog.Builder(v.getContext())
                .positiveColor(activity.getResources().getColor(R.color.material_dialog_button))
                .negativeColor(activity.getResources().getColor(R.color.material_dialog_button))
                .widgetColor(activity.getResources().getColor(R.color.material_dialog_button))
                .widgetColor(activity.getResources().getColor(R.color.material_dialog_button))
                .contentColor(activity.getResources().getColor(R.color.material_dialog_button))
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                .title("发送签到名单到邮箱")
                .autoDismiss(false)
                .input("请输入您的邮箱以获得名单", "", new EmailInputCallback(this))
                .show();
    }
}
