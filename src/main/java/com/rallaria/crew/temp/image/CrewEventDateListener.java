/*
 * First step of the crew-event date-time picker. When a date is chosen, it opens a 24-hour time
 * picker preset to the initial Calendar's hour and minute and passes the chosen year, month and
 * day to CrewEventTimeListener. The fields hold the target TextView, its format, the callback and
 * that Calendar, all for the time step to read.
 */
package com.rallaria.crew.temp.image;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.rallaria.crew.view.crewevent.ActionCallback;

import java.text.DateFormat;
import java.util.Calendar;

final class CrewEventDateListener implements DatePickerDialog.OnDateSetListener {
    final TextView view;
    final DateFormat simpleDateFormat;
    final ActionCallback crewEventCallback;
    final Calendar now;

    CrewEventDateListener(TextView view, DateFormat simpleDateFormat, ActionCallback crewEventCallback, Calendar now) {
        this.view = view;
        this.simpleDateFormat = simpleDateFormat;
        this.crewEventCallback = crewEventCallback;
        this.now = now;
    }

    @Override
    public void onDateSet(DatePicker dataPicker, int year, int month, int day) {
        CrewEventTimeListener onTimeSetListener = new CrewEventTimeListener(this, year, month, day);

        TimePickerDialog timePickerDialog = new CrewEventTimeDialog(this, dataPicker.getContext(), onTimeSetListener,
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
        timePickerDialog.show();
    }
}
