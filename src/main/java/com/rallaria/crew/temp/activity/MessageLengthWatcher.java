/*
 * Enforces a 50-character cap on the SendMsgActivity message box and keeps a counter TextView
 * showing how many characters remain. Only afterTextChanged does any work.
 */
package com.rallaria.crew.temp.activity;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.rallaria.crew.R;

class MessageLengthWatcher implements TextWatcher {
    final SendMsgActivity activity;
    final TextView counterView;

    MessageLengthWatcher(SendMsgActivity activity, TextView counterView) {
        this.activity = activity;
        this.counterView = counterView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Deleting from the Editable here fires this watcher again once; on that pass the length
        // is exactly 50, so nothing more is cut.
        if (s.length() > 50) {
            s.delete(50, s.length());
        }
        // After the cut the length is at most 50, so Math.max is only a guard; for example, 42
        // typed characters gives 8 remaining.
        int remainCount = Math.max(50 - s.toString().length(), 0);
        SpannableString maxMsgCntContent = new SpannableString("还可以输入" + remainCount + "个字");
        if (remainCount == 0) {
            // The span runs from index 5, just after the five-character prefix, to length minus 2,
            // just before the two-character suffix, so only the number 0 is shown in red.
            maxMsgCntContent.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.red)), 5, maxMsgCntContent.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            maxMsgCntContent = new SpannableString(maxMsgCntContent.toString());
        }
        counterView.setText(maxMsgCntContent);
    }
}
