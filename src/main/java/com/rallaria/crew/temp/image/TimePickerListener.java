/*
 * Time step of the plain picker chain: it builds a Calendar from the stored date and the chosen
 * hour and minute, then writes it to the listener's TextView in its format, with no callback
 * afterwards.
 */
package com.rallaria.crew.temp.image;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

class TimePickerListener implements TimePickerDialog.OnTimeSetListener {
    final DatePickerListener outer;
    final int year;
    final int month;
    final int day;

    TimePickerListener(DatePickerListener outer, int year, int month, int day) {
        this.outer = outer;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
        // Seeded with the current time, so seconds and milliseconds come from now rather than
        // being zeroed.
        Calendar now = Calendar.getInstance();
        now.set(Calendar.YEAR, year);
        now.set(Calendar.MONTH, month);
        now.set(Calendar.DAY_OF_MONTH, day);
        now.set(Calendar.DAY_OF_MONTH, day);
        now.set(Calendar.HOUR_OF_DAY, hour);
        now.set(Calendar.MINUTE, minute);

        outer.view.setText(outer.simpleDateFormat.format(now.getTime()));
    }
}
