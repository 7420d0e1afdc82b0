/*
 * Runs on the plain JVM with no Robolectric runner, calling the static helpers directly and
 * comparing their returns with worked values.
 */
package com.priroto.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The date, countdown and form rules that the list, detail and account screens rest on.
 */
public class RulesTest {

    @Test
    public void serverTimesAreReadAsUtcAndBadOnesAsZero() {
        // Times read as UTC: the epoch string gives 0 ms and 1 minute 30 seconds gives 90,000;
        // null gives 0 and an unparseable date formats as the empty string.
        assertEquals(0L, Utils.converyDateAndTimeInMillies("1970-01-01 00:00:00"));
        assertEquals(90_000L, Utils.converyDateAndTimeInMillies("1970-01-01 00:01:30"));
        assertEquals(0L, Utils.converyDateAndTimeInMillies(null));
        assertEquals("", Utils.formateDateForDate("not a date"));
    }

    @Test
    public void theCountdownShowsDaysOnlyWhenThereAreAny() {
        // 3,723,000 ms is 1 h 2 min 3 s; 93,784,999 is 1 day 2 h 3 min 4 s plus 999 ms, which is
        // dropped; 999 ms alone shows as zero.
        assertEquals("01:02:03", Utils.remainingTimeFormat(3_723_000L));
        assertEquals("1d 02:03:04", Utils.remainingTimeFormat(93_784_999L));
        assertEquals("00:00:00", Utils.remainingTimeFormat(999L));
    }

    @Test
    public void aMatchIsUpcomingOnlyWhileItsSeriesDateIsAhead() {
        // True only when the second time is later, here by one second; equal times and an earlier
        // second time give false.
        assertTrue(Utils.compareTwoDates("2026-12-15 10:00:00", "2026-12-15 10:00:01"));
        assertFalse(Utils.compareTwoDates("2026-12-15 10:00:00", "2026-12-15 10:00:00"));
        assertFalse(Utils.compareTwoDates("2026-12-16 10:00:00", "2026-12-15 23:00:00"));
    }

    @Test
    public void aDateHeaderStartsOnlyWhereTheDayChanges() {
        String day = Utils.formateDateForDate("2026-12-15 10:00:00");
        // compareTwoDate is true when the two formatted days differ, so a header is due only on a
        // new day.
        assertFalse(Utils.compareTwoDate(day, Utils.formateDateForDate("2026-12-15 10:20:00")));
        assertTrue(Utils.compareTwoDate(day, Utils.formateDateForDate("2026-12-18 10:00:00")));
    }

    @Test
    public void emailsAndPasswordsFollowTheScreensRules() {
        assertTrue(UtilFunctions.isEmailValid("demo@priroto.example"));
        assertFalse(UtilFunctions.isEmailValid("demo@"));
        assertFalse(UtilFunctions.isEmailValid("demo priroto.example"));
        // Accepted: eight characters with a letter, a digit and a symbol; refused: seven
        // characters, no symbol, no digit, no letter.
        assertTrue(UtilFunctions.isPasswordValid1("Demo@1234"));
        assertFalse(UtilFunctions.isPasswordValid1("Dem@123"));
        assertFalse(UtilFunctions.isPasswordValid1("Demo12345"));
        assertFalse(UtilFunctions.isPasswordValid1("Demo@abcd"));
        assertFalse(UtilFunctions.isPasswordValid1("1234@5678"));
    }
}
