/*
 * Asks for confirmation in a dialog before an event is cancelled in EventCreateEditActivity. Only
 * the positive button acts: it goes to CancelEventConfirmCallback, which calls back into the
 * activity to cancel the event.
 */
package com.rallaria.crew.view.crewevent;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.R;

class CancelEventClickListener implements View.OnClickListener {
    final EventCreateEditActivity activity;

    CancelEventClickListener(EventCreateEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The dialog is built on the clicked view's context, while the button and widget colours
        // come from the activity's resources.
        new MaterialDialog.Builder(view.getContext())
                .positiveColor(activity.getResources().getColor(R.color.material_dialog_button))
                .negativeColor(activity.getResources().getColor(R.color.material_dialog_button))
                .widgetColor(activity.getResources().getColor(R.color.material_dialog_button))
                .title("取消活动").content("是否取消活动?").negativeText("返回")
                .positiveText("确定")
                .onPositive(new CancelEventConfirmCallback(this))
                .show();
    }

}
