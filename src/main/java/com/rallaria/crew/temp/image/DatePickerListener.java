/*
 * Date step of the plain picker chain: on a chosen date it opens a 24-hour DateTimePickerDialog
 * preset to the initial Calendar's hour and minute. It hands the date to a TimePickerListener,
 * which reads the view and format from this object.
 */
package com.rallaria.crew.temp.image;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;

final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    final TextView view;
    final DateFormat simpleDateFormat;
    final Calendar now;

    DatePickerListener(TextView view, DateFormat simpleDateFormat, Calendar now) {
        this.view = view;
        this.simpleDateFormat = simpleDateFormat;
        this.now = now;
    }

    @Override
    public void onDateSet(DatePicker dataPicker, int year, int month, int day) {
        TimePickerListener onTimeSetListener = new TimePickerListener(this, year, month, day);

        TimePickerDialog timePickerDialog = new DateTimePickerDialog(this, dataPicker.getContext(), onTimeSetListener,
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
        timePickerDialog.show();
    }
}
