/*
 * Time picker for the crew-event flow that keeps a reference to the date listener that opened it
 * and, like the date dialog, overrides onStop with an empty body.
 */
package com.rallaria.crew.temp.image;

import android.app.TimePickerDialog;
import android.content.Context;

class CrewEventTimeDialog extends TimePickerDialog {
    final CrewEventDateListener owner;

    CrewEventTimeDialog(CrewEventDateListener owner, Context context, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
        super(context, callBack, hourOfDay, minute, is24HourView);
        this.owner = owner;
    }

    @Override
    protected void onStop() {
    }
}
