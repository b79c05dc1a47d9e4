package com.rallaria.crew.view.crewevent;

import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.temp.image.KeyboardUtils;

/**
 * Applies a confirmed participant limit, or rejects it and leaves the dialog open.
 */
class MaxCountInputCallback implements MaterialDialog.InputCallback {

    private final MaxCountClickListener holder;

    MaxCountInputCallback(MaxCountClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence input) {
        // The text is re-read from the edit text rather than from the input argument. With
        // number-only input and a length range of 1 to 3, the value lies between 0 and 999.
        int count = Integer.valueOf(dialog.getInputEditText().getText().toString());
        // For example, 750 shows the toast and keeps the dialog open. 30 sets the text to "30人"
        // and max_cnt to 30.
        if (count > 500)
            Toast.makeText(dialog.getContext(), "活动人数超出范围", Toast.LENGTH_SHORT).show();
        else {
            holder.view.setText(count + "人");
            holder.activity.event.max_cnt = count;
            // The keyboard is hidden before dismissing, because autoDismiss is off and closing is
            // done here.
            KeyboardUtils.hideKeyboard(dialog.getInputEditText());
            dialog.dismiss();
        }
    }
}
