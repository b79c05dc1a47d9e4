package com.rallaria.crew.view.crewevent;

import android.widget.TextView;

import com.rallaria.crew.R;
import com.rallaria.crew.temp.image.DatePickerHelper;

import java.text.DateFormat;

/**
 * Runs after a date is picked. It reads the chosen time back from the matching text view and
 * stores it in the activity's event draft as seconds. It then re-renders the draft's fields.
 */
class DateSelectedCallback implements ActionCallback {

    private final EventCreateEditActivity activity;
    /**
     * Holds the same codes as DateFieldClickListener: 1 for start, 2 for end, 3 for deadline.
     */
    private final int target;
    private final DateFormat format;

    DateSelectedCallback(EventCreateEditActivity activity, int target, DateFormat format) {

        this.activity = activity;
        this.target = target;
        this.format = format;
    }

    @Override
    public void execute() {
        TextView textView;
        long selectedTime;
        // The value comes from the text view, not from the picker. The text must therefore already
        // be written in the same format.
        if (target == 1) {
            textView = (TextView) this.activity.findViewById(R.id.tv_starttime);
            selectedTime = DatePickerHelper.getTimeFromView(textView, format);
            // The millisecond value is divided by 1000 and cast to int. For example,
            // 1,500,000,000,000 ms becomes 1,500,000,000 s.
            this.activity.eventDraft.start_time = (int) (selectedTime / 1000L);
        } else if (target == 2) {
            textView = (TextView) this.activity.findViewById(R.id.tv_endtime);
            selectedTime = DatePickerHelper.getTimeFromView(textView, format);
            this.activity.eventDraft.end_time = (int) (selectedTime / 1000L);
        } else if (target == 3) {
            textView = (TextView) this.activity.findViewById(R.id.tv_deadline);
            selectedTime = DatePickerHelper.getTimeFromView(textView, format);
            this.activity.eventDraft.deadline = (int) (selectedTime / 1000L);
        }
        // This runs for every target, including a code other than 1 to 3, which leaves the draft
        // unchanged.
        EventCreateEditActivity.refreshEventFields(this.activity, this.activity.eventDraft);
    }
}
