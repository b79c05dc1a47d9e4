/*
 * Date picker used by showDatePicker; its onStop override is empty, so the parent's stop handling
 * is skipped.
 */
package com.rallaria.crew.temp.image;

import android.app.DatePickerDialog;
import android.content.Context;

final class DatePickerDialogEx extends DatePickerDialog {
    DatePickerDialogEx(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
    }

    @Override
    protected void onStop() {
    }
}
