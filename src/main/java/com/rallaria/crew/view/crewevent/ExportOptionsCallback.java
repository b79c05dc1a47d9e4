/*
 * Acts on the export menu choice. Index 0 logs an analytics event and opens the event's web link
 * through WebLinkClickListener. Index 1 opens an email input dialog whose text goes to
 * EmailInputCallback. Any other index does nothing.
 */
package com.rallaria.crew.view.crewevent;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.R;
import com.rallaria.crew.temp.listener.WebLinkClickListener;
import com.umeng.analytics.MobclickAgent;

class ExportOptionsCallback implements MaterialDialog.ListCallback {
    final EventExportClickListener owner;
    final View view;

    ExportOptionsCallback(EventExportClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
        if (i == 0) {
            MobclickAgent.onEvent(this.view.getContext(), "expoView");
            // WebLinkClickListener is called directly, with the dialog's content view as the click
            // source.
            new WebLinkClickListener(owner.eventId).onClick(materialDialog.getContentView());
        } else if (i == 1) {
            // Uses the context of the saved menu-button view, because the parameter named view
            // hides the field.
            new MaterialDialog.Builder(this.view.getContext())
                    .positiveColor(owner.activity.getResources().getColor(R.color.material_dialog_button))
                    .negativeColor(owner.activity.getResources().getColor(R.color.material_dialog_button))
                    .widgetColor(owner.activity.getResources().getColor(R.color.material_dialog_button))
                    .widgetColor(owner.activity.getResources().getColor(R.color.material_dialog_button))
                    .contentColor(owner.activity.getResources().getColor(R.color.material_dialog_button))
                    .title("发送报名表格到邮箱")
                    .inputRange(1, 320)
                    .autoDismiss(false)
                    .input("请输入邮箱", "", new EmailInputCallback(this))
                    .show();
        }
    }

}
