/*
 * Asks for confirmation before rejecting one application. A click opens a dialog with a title, a
 * question and confirm and cancel buttons, all tinted with the app's dialog button color. Only the
 * confirm button, handled by RejectDialogCallback, sends the rejection.
 */
package com.rallaria.crew.view.crew_application;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.R;
import com.rallaria.crew.bean.CrewApplication;

class RejectClickListener implements View.OnClickListener {

    final ApplicationAdapter adapter;
    final CrewApplication application;

    RejectClickListener(ApplicationAdapter adapter, CrewApplication application) {
        this.adapter = adapter;
        this.application = application;
    }

    @Override
    public void onClick(View v) {
        // The dialog is built on the clicked view's context, while its colors come from the
        // adapter's activity resources.
        new MaterialDialog.Builder(v.getContext())
                .positiveColor(adapter.activity.getResources().getColor(R.color.material_dialog_button))
                .negativeColor(adapter.activity.getResources().getColor(R.color.material_dialog_button))
                .widgetColor(adapter.activity.getResources().getColor(R.color.material_dialog_button))
                .title("提示")
                .content("确定要拒绝此申请吗?")
                .positiveText("确定拒绝")
                .negativeText("再考虑")
                .callback(new RejectDialogCallback(this))
                .show();
    }

}
