package com.rallaria.crew.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Date and duration texts of the album and report screens.
 */
public class TimeUtils {

    /**
     * A new format each call, as SimpleDateFormat is not thread safe.
     */
    public static DateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * Hours and minutes of a duration in milliseconds, as the report unit "%sh%smin" writes them:
     * 5400000 gives "1h30min", 2700000 gives "45min".
     */
    public static CharSequence formatDuration(int millis) {
        int minutes = millis / 60000;
        int hours = minutes / 60;
        if (hours == 0) {
            return minutes + "min";
        }
        return String.format("%sh%smin", hours, minutes % 60);
    }
}
