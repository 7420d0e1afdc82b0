/*
 * Parses server times as UTC, formats them for display in the device's time zone, and builds
 * countdown text. Each call makes its own SimpleDateFormat, so no formatter is shared between
 * calls or threads. Parse failures never throw out of here: the millisecond conversion gives 0 and
 * formatting gives "".
 */
package com.priroto.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date rules for the server's "yyyy-MM-dd HH:mm:ss" times, which are in UTC.
 */
public class Utils {
    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static SimpleDateFormat serverFormat() {
        SimpleDateFormat format = new SimpleDateFormat(SERVER_FORMAT, Locale.ENGLISH);
        // Only the parser is pinned to UTC. The display formats in format() keep the default zone,
        // which converts the time to local time.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * Returns 0 for a missing or unreadable time.
     */
    public static long converyDateAndTimeInMillies(String dateTime) {
        try {
            return serverFormat().parse(dateTime).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Countdown text, e.g. 93784000 ms gives "1d 02:03:04" and 3723000 ms gives "01:02:03".
     */
    public static String remainingTimeFormat(long millis) {
        long seconds = millis / 1000;
        long days = seconds / 86400;
        // Hours come from the remainder after whole days, so the clock part stays below 24:00:00.
        String time = String.format(Locale.ENGLISH, "%02d:%02d:%02d", (seconds % 86400) / 3600, (seconds % 3600) / 60, seconds % 60);
        return days > 0 ? days + "d " + time : time;
    }

    /**
     * The server time shown in the device's zone, e.g. "15 Dec 2026"; "" when unreadable.
     */
    public static String formateDateForDate(String dateTime) {
        return format(dateTime, "dd MMM yyyy");
    }

    /**
     * The server time's clock time in the device's zone, e.g. "04:30 PM"; "" when unreadable.
     */
    public static String formateDateForTime(String dateTime) {
        return format(dateTime, "hh:mm a");
    }

    private static String format(String dateTime, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).format(serverFormat().parse(dateTime));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * True while the series date is still ahead of the server time, i.e. the match is upcoming.
     */
    public static boolean compareTwoDates(String serverTime, String seriesDate) {
        // An unreadable series date counts as 0, so it never reads as upcoming, while an
        // unreadable server time makes any readable series date upcoming.
        return converyDateAndTimeInMillies(seriesDate) > converyDateAndTimeInMillies(serverTime);
    }

    /**
     * True when two formatted dates differ, so a new date header starts.
     */
    public static boolean compareTwoDate(String previousDate, String date) {
        // This is a plain string comparison, so both values must come from the same formatter.
        return !previousDate.equals(date);
    }
}
