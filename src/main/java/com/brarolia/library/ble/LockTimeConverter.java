/*
 * Converts epoch milliseconds into whole seconds since the base moment set in the static block, in
 * the default time zone, as the lock's int time value.
 */
package com.brarolia.library.ble;

import java.util.Calendar;

public class LockTimeConverter {

    private static long baseSeconds;
    private static Calendar baseCalendar = Calendar.getInstance();

    static {
        baseCalendar.set(Calendar.YEAR, 2000);
        baseCalendar.set(Calendar.MONTH, 0);
        baseCalendar.set(Calendar.DAY_OF_MONTH, 1);
        baseCalendar.set(Calendar.HOUR_OF_DAY, 0);
        baseCalendar.set(Calendar.MINUTE, 0);
        baseCalendar.set(Calendar.SECOND, 0);
        // Computed once at class load. The leftover milliseconds from getInstance are dropped by
        // the division.
        baseSeconds = baseCalendar.getTimeInMillis() / 1000;
    }

    public static int toLockTime(long timestamp) {
        long seconds = timestamp / 1000;
        // Times before the base throw. Example: 473,385,600,000 ms past the base returns
        // 473,385,600.
        if (seconds < baseSeconds) {
            throw new IllegalArgumentException();
        } else {
            return (int) (seconds - baseSeconds);
        }
    }
}
