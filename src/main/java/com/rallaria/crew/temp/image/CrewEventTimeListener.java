/*
 * Final step of the crew-event picker: it puts the stored date and the chosen hour and minute on a
 * fresh Calendar, writes that into the TextView in the listener's format, then runs the callback.
 */
package com.rallaria.crew.temp.image;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

class CrewEventTimeListener implements TimePickerDialog.OnTimeSetListener {
    final CrewEventDateListener outer;
    final int year;
    final int month;
    final int day;

    CrewEventTimeListener(CrewEventDateListener outer, int year, int month, int day) {
        this.outer = outer;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
        // Starts from the current time, so seconds and milliseconds come from now; the month stays
        // 0-based, as the date picker reported it.
        Calendar now = Calendar.getInstance();
        now.set(Calendar.YEAR, year);
        now.set(Calendar.MONTH, month);
        now.set(Calendar.DAY_OF_MONTH, day);
        now.set(Calendar.DAY_OF_MONTH, day);
        now.set(Calendar.HOUR_OF_DAY, hour);
        now.set(Calendar.MINUTE, minute);

        outer.view.setText(outer.simpleDateFormat.format(now.getTime()));
        outer.crewEventCallback.execute();
    }
}
