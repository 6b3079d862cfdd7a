/*
 * Converts day, hour, minute and second counts to milliseconds by passing each down to
 * fromSeconds, and formats dates as text.
 */
package com.taldalia.app.photo.applock.fingerprint.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeSpan {
    public static String formatDate(long timeMillis) {
        // 0 gives an empty string. hh with a gives a 12-hour clock with an AM/PM marker.
        return timeMillis == 0 ? "" : new SimpleDateFormat("MM/dd/yy hh:mm a").format(timeMillis);
    }

    public static long fromDays(int days) {
        return fromHours(days * 24);
    }

    public static long fromHours(int hours) {
        return fromMinutes(hours * 60);
    }

    public static long fromMinutes(int minutes) {
        return fromSeconds(minutes * 60);
    }

    /**
     * The product is computed as an int before widening to long, so results above 2147483647 ms
     * wrap. fromDays(25), at 2160000000, is already past that.
     */
    public static long fromSeconds(int seconds) {
        return seconds * 1000;
    }

    public static String getDateStringForLockScreen() {
        return new SimpleDateFormat("EEE, MMM-dd-yyyy", Locale.getDefault()).format(new Date());
    }
}
