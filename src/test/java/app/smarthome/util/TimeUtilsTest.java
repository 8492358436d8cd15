package app.smarthome.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

/** Times on the camera pages: today's as a clock time, other days with the date; the date panel's days. */
public class TimeUtilsTest {

    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void aDateIsShownOnlyForOtherDays() {
        Calendar now = Calendar.getInstance();
        long todayNine = at(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH), 9, 5);
        assertEquals("09:05", TimeUtils.formatSmartDate(todayNine));
        assertEquals("2001-03-04 09:05", TimeUtils.formatSmartDate(at(2001, 3, 4, 9, 5)));
        assertEquals(TimeUtils.getDayStartMillis(todayNine), at(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH), 0, 0));
    }

    @Test
    public void aDateRangeListsEveryDayFromItsFirstDateEitherWay() {
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        java.util.Date first = new java.util.Date(at(2024, 2, 27, 23, 30)), last = new java.util.Date(at(2024, 3, 1, 0, 10));
        assertEquals(java.util.Arrays.asList("2024-02-27", "2024-02-28", "2024-02-29", "2024-03-01"), TimeUtil.getDateRange(first, last, day));
        assertEquals(java.util.Arrays.asList("2024-03-01", "2024-02-29", "2024-02-28", "2024-02-27"), TimeUtil.getDateRange(last, first, day));
        assertEquals(java.util.Collections.singletonList("2024-03-01"), TimeUtil.getDateRange(last, last, day));
    }

    @Test
    public void durationsGainHoursFromAnHourOn() {
        assertEquals("00:59", TimeUtils.formatDuration(59));
        assertEquals("59:59", TimeUtils.formatDuration(3599));
        assertEquals("01:00:01", TimeUtils.formatDuration(3601));
    }
}
