/*
 * Formats epoch timestamps as date and time strings using the default Calendar, and records
 * per-key visit flags and last-seen times in shared static maps. formatDate passes both display
 * flags as true to formatTime.
 */
package com.rallaria.crew.util;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.Map;

public class TimeFormatUtils {

    private static Map<Object, Long> lastSeenTimes = new ArrayMap<>();
    private static Map<Object, Long> createdTimes = new ArrayMap<>();
    private static Map<Object, Boolean> flags = new ArrayMap<>();
    private static Object lock = new Object();

    /**
     * The flag and the timestamp are stored under separate locks, so another thread can see the
     * flag before the time is written.
     */
    public static void markVisited(Object key) {
        synchronized (flags) {
            flags.put(key, true);
        }
        synchronized (lastSeenTimes) {
            lastSeenTimes.put(key, System.currentTimeMillis());
        }
    }

    public static String formatTime(long createdTime, String separator, boolean showYMD,
                                    boolean showTime) {
        if (TextUtils.isEmpty(separator)) {
            separator = "/"; //分隔符未定义时默认使用"/"
        }
        // Only a 10-digit value is treated as seconds, so 1700000000 becomes 1700000000000 ms;
        // 13-digit millisecond values pass through unchanged.
        String createdTimeStr = String.valueOf(createdTime);
        if (createdTimeStr.length() == 10) {
            createdTime = createdTime * 1000; // 转毫秒
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(createdTime);
        int y = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added. Month, hour and minute are zero-padded but
        // the day is not, so month 3 and day 5 print as "03" and "5".
        int m = calendar.get(Calendar.MONTH) + 1;
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);

        StringBuilder sb = new StringBuilder();
        if (showTime) {  //包括时间
            // showYMD is only read when showTime is true; without the time, the date is always
            // written.
            if (showYMD) { //包括年月日
                sb.append(y).append(separator).append(m < 10 ? "0" + m : m).append(separator).append(d).append(" ");
            }

            sb.append(h < 10 ? "0" + h : h).append(":")
                    .append(min < 10 ? "0" + min : min);
        } else {          //不包括时间
            sb.append(y).append(separator).append(m < 10 ? "0" + m : m).append(separator).append(d);
        }

        return sb.toString();
    }

    public static String formatDate(long createdTime, String separator) {
        return formatTime(createdTime, separator, true, true);
    }

}
