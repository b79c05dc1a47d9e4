/*
 * Keeps CrewInfoIntroActivity's remaining-character counter in step with the editor and cuts text
 * back to the activity's maxLength. It reads and writes the activity's package-private editor,
 * counter and limit.
 */
package com.rallaria.crew.view.crew;

import android.text.Editable;
import android.text.TextWatcher;

import com.rallaria.crew.R;

class IntroTextWatcher implements TextWatcher {
    final CrewInfoIntroActivity activity;

    IntroTextWatcher(CrewInfoIntroActivity activity) {
        this.activity = activity;
    }

    private CharSequence lastText;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The sequence seen before the change is kept for the length check in afterTextChanged.
        lastText = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: with maxLength 500 and 120 characters, len is 380. A len equal to maxLength
        // means the editor is empty, which is shown in the hint colour.
        int len = activity.maxLength - s.length();
        if(len == activity.maxLength) {
            activity.countText.setTextColor(activity.getResources().getColor(R.color.add_crew_notice_input_hint));
        } else {
            activity.countText.setTextColor(activity.getResources().getColor(R.color.add_crew_notice_input_count));
        }
        activity.countText.setText(String.valueOf(len));

        // Over the limit, the text is cut to its first maxLength characters and the cursor goes to
        // the end. setText calls this watcher again, and that second pass sees text within the
        // limit.
        if (lastText.length() > activity.maxLength) {
            lastText = lastText.subSequence(0, activity.maxLength);
            activity.contentEdit.setText(lastText);
            activity.contentEdit.setSelection(lastText.length());
        }
    }

}
