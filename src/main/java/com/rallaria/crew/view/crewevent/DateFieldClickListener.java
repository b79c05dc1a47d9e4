package com.rallaria.crew.view.crewevent;

import android.view.View;
import android.widget.TextView;

import com.rallaria.crew.R;

import java.text.SimpleDateFormat;

/**
 * Maps a click on one of three date rows to the matching text view and target code, then asks the
 * activity to open its date picker. The same format object is passed along, so the picker and the
 * later parse in DateSelectedCallback work from one pattern.
 */
class DateFieldClickListener implements View.OnClickListener {

    private final EventCreateEditActivity activity;
    private final TextView startTimeView;
    private final TextView endTimeView;
    private final TextView deadlineView;
    private final SimpleDateFormat format;

    DateFieldClickListener(EventCreateEditActivity activity, TextView startTimeView, TextView endTimeView, TextView deadlineView, SimpleDateFormat format) {

        this.activity = activity;
        this.startTimeView = startTimeView;
        this.endTimeView = endTimeView;
        this.deadlineView = deadlineView;
        this.format = format;
    }

    @Override
    public void onClick(View v) {
        // These start as null and 0, so a click from any other view id falls through the switch
        // without a match.
        TextView textView = null;
        int type = 0;
        // type: 1 start time, 2 end time, 3 deadline
        switch (v.getId()) {
            case R.id.layout_starttime:
                textView = startTimeView;
                type = 1;
                break;
            case R.id.layout_endtime:
                textView = endTimeView;
                type = 2;
                break;
            case R.id.layout_deadline:
                textView = deadlineView;
                type = 3;
                break;
        }
        // The null check is the guard for unknown ids. For example, a view without one of the
        // three layout ids opens no picker.
        if (textView != null)
            activity.openDatePicker(textView, format, type);
    }
}
