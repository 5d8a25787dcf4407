/*
 * Counts calendar days between two dates by moving each to local midnight in the default time zone
 * and dividing the gap by one day's milliseconds.
 */
package com.lorratec.lock.util;

import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    /**
     * Calendar days from the first date to the second, negative when the second is earlier.
     */
    public static int differentDays(Date from, Date to) {
        // Rounded, as a day across a daylight saving change is 23 or 25 hours long.
        return (int) Math.round((startOfDay(to) - startOfDay(from)) / (24 * 60 * 60 * 1000.0));
    }

    /**
     * 23:59 on one day and 00:01 on the next give midnights one day apart, so differentDays
     * returns 1.
     */
    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
