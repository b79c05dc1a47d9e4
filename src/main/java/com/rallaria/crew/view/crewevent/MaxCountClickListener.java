package com.rallaria.crew.view.crewevent;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.R;

/**
 * Opens a number-input dialog for the event's participant limit. MaxCountInputCallback then checks
 * the value, writes it to the text view and to the event, and closes the dialog.
 */
class MaxCountClickListener implements View.OnClickListener {

    /**
     * Package-visible so that MaxCountInputCallback can reach the activity and the view through
     * this holder.
     */
    final EventCreateEditActivity activity;
    final TextView view;

    MaxCountClickListener(EventCreateEditActivity activity, TextView view) {

        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(final View v) {
        Context context = v.getContext();
        // With autoDismiss off, the dialog stays open after confirm until the input callback
        // dismisses it. Input must be one to three characters and not empty.
        new MaterialDialog.Builder(context)
            .positiveColor(activity.getResources().getColor(R.color.material_dialog_button))
            .negativeColor(activity.getResources().getColor(R.color.material_dialog_button))
            .widgetColor(activity.getResources().getColor(R.color.material_dialog_button))
            .title("活动人数限制")
            .positiveText("确认")
            .autoDismiss(false)
            .inputRange(1, 3)
            .input("请输入活动人数限制", null, false, new MaxCountInputCallback(this))
            .inputType(InputType.TYPE_CLASS_NUMBER)
            .show();
    }
}
