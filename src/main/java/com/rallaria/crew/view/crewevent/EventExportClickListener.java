/*
 * Opens the export menu on EventJoinListActivity after logging an analytics event. It carries the
 * event's name, status and id. ExportOptionsCallback and EmailInputCallback read these back
 * through their owner fields, either to open the event's web link or to send the table to an email
 * address.
 */
package com.rallaria.crew.view.crewevent;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.R;
import com.umeng.analytics.MobclickAgent;

class EventExportClickListener implements View.OnClickListener {
    final EventJoinListActivity activity;
    String eventName;
    /**
     * Passed unchanged, together with eventName, to the activity's sendText when the email option
     * is used.
     */
    int eventStatus;
    String eventId;

    public EventExportClickListener(EventJoinListActivity activity, String eventName, int eventStatus, String eventId) {
        this.activity = activity;
        this.eventName = eventName;
        this.eventStatus = eventStatus;
        this.eventId = eventId;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(view.getContext(), "manaExpo");
        new MaterialDialog.Builder(view.getContext())
                .positiveColor(activity.getResources().getColor(R.color.material_dialog_button))
                .negativeColor(activity.getResources().getColor(R.color.material_dialog_button))
                .widgetColor(activity.getResources().getColor(R.color.material_dialog_button))
                .widgetColor(activity.getResources().getColor(R.color.material_dialog_button))
                .contentColor(activity.getResources().getColor(R.color.material_dialog_button))
                .title("导出报名表格")
                .items(new String[]{
                        "查看报名表格详情",
                        "发送到邮箱"
                })
                .itemsCallback(new ExportOptionsCallback(this, view))
                .show();
    }

}
