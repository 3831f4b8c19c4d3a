/*
 * Checks the helpers that display amounts, durations and calendar days, including several helper
 * classes that are expected to give the same answers.
 */
package com.luck.arrive.walkon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.LocalDateTime;
import java.time.ZoneId;
import org.junit.Test;

public class AmountFormatterTest {

    /**
     * Turns a time on a given day of one fixed month into epoch millis in the device's zone, so
     * day boundaries follow the local calendar.
     */
    private static long at(int day, int hour, int minute) {
        return LocalDateTime.of(2026, 3, day, hour, minute).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    @Test
    public void amountsInTenThousandthsShowTwoDecimalsCutNotRounded() {
        // 12,345,699 / 10,000 is 1234.5699, shown as 1234.56, so digits past the second decimal
        // are cut; 99 / 10,000 likewise shows 0.00.
        assertEquals("1234.56", AmountFormatter.format(12_345_699L, 10000L));
        assertEquals("0.00", AmountFormatter.formatCount(99L, 10000L));
        assertEquals("0.30", StringFormatter.formatDivision(3000L, 10000L));
    }

    @Test
    public void durationsAreFormattedFromZeroWhateverTheTimeZone() {
        assertEquals("01:05", TimeFormatter.format(65_000L, "mm:ss"));
        // 7,209,000 ms is 2 h 0 min 9 s; a formatter that applied the time zone would shift the
        // hour.
        assertEquals("02:00:09", TimeUtils.formatTime(7_209_000L, "HH:mm:ss"));
        assertEquals("29:59", TimeFormatUtils.formatSeconds(1799));
        assertEquals("01:01:01", TimeFormatUtils.formatSeconds(3661));
    }

    @Test
    public void daysAreCalendarDays() {
        assertTrue(DateUtils.isSameDay(at(3, 0, 1), at(3, 23, 59)));
        assertFalse(DateHelper.isSameDay(at(3, 23, 59), at(4, 0, 1)));
        // One minute across midnight counts as one day, and 47 hours spanning two midnights counts
        // as two, so days are counted by date, not in 24-hour blocks.
        assertEquals(1L, DateUtils.daysBetween(at(3, 23, 59), at(4, 0, 1)));
        assertEquals(2L, DateUtils.daysBetween(at(3, 8, 0), at(5, 7, 0)));
    }
}
