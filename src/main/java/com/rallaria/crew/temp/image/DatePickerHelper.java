/*
 * Entry points for picking a date and time into a TextView. Each show method seeds a Calendar from
 * a millisecond timestamp and opens a date dialog on that day. Its listener then opens a time
 * dialog at the same hour and minute, and the final choice is written back in the given format.
 * showCrewEventDatePicker follows the same chain but also runs a callback after the text is set,
 * while getTimeFromView turns the text back into milliseconds.
 */
package com.rallaria.crew.temp.image;

import android.app.DatePickerDialog;
import android.widget.TextView;

import com.rallaria.crew.view.crewevent.ActionCallback;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class DatePickerHelper {

    /**
     * 从日期显示View获取Unix Time
     *
     * @param text
     * @param simpleDateFormat
     * @return
     */
    public static long getTimeFromView(TextView text, DateFormat simpleDateFormat) {
        Date date = null;
        try {
            // Text that does not parse in this format yields the current time, so callers get a
            // timestamp rather than an exception.
            date = simpleDateFormat.parse(text.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
            return System.currentTimeMillis();
        }
        return date.getTime();
    }


    /**
     * 显示可选择日期和时间的日期选择框
     *
     * @param text
     * @param initTimestamp
     * @param simpleDateFormat
     */
    public static void showDatePicker(TextView text, long initTimestamp,
                                      DateFormat simpleDateFormat) {
        Calendar now = Calendar.getInstance();
        // initTimestamp is in milliseconds; the date dialog takes its day from this Calendar, and
        // the later time dialog takes its hour and minute from it.
        now.setTimeInMillis(initTimestamp);

        DatePickerListener onDateSetListener = new DatePickerListener(text, simpleDateFormat, now);

        DatePickerDialog dataPickerDialog = new DatePickerDialogEx(text.getContext(), onDateSetListener,
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

        dataPickerDialog.show();
    }

    /**
     * 显示跑团活动日期选择框，选定后执行回调
     *
     * @param text
     * @param initTimestamp
     * @param simpleDateFormat
     */
    public static void showCrewEventDatePicker(TextView text, long initTimestamp,
                                               DateFormat simpleDateFormat, ActionCallback crewEventCallback) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(initTimestamp);

        // Same chain as showDatePicker, but this listener also keeps crewEventCallback, which runs
        // after the chosen time is written to the view.
        CrewEventDateListener onDateSetListener = new CrewEventDateListener(text, simpleDateFormat, crewEventCallback, now);

        DatePickerDialog dataPickerDialog = new CrewEventDateDialog(text.getContext(), onDateSetListener,
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dataPickerDialog.show();
    }


}
