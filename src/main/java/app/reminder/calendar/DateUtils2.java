package app.reminder.calendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Day and month bounds in local time, in milliseconds, for the calendars of the alarm, cloud
 * playback and lock record screens.
 */
public class DateUtils2 {
    private static Calendar dayStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static Calendar monthStart(long time) {
        Calendar c = dayStart(time);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c;
    }

    public static long getDayStart(long time) {
        return dayStart(time).getTimeInMillis();
    }

    public static long getStartOfDay(long time) {
        return getDayStart(time);
    }

    public static long getDayStartTime(long time) {
        return getDayStart(time);
    }

    public static long getDayStartMillis(long time) {
        return getDayStart(time);
    }

    /** The last millisecond of the day. */
    public static long getEndOfDay(long time) {
        Calendar c = dayStart(time);
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis() - 1;
    }

    public static long getDayEndTime(long time) {
        return getEndOfDay(time);
    }

    public static long getDayEndMillis(long time) {
        return getEndOfDay(time);
    }

    public static long getMonthStart(long time) {
        return monthStart(time).getTimeInMillis();
    }

    /** The last millisecond of the month. */
    public static long getMonthEnd(long time) {
        Calendar c = monthStart(time);
        c.add(Calendar.MONTH, 1);
        return c.getTimeInMillis() - 1;
    }

    public static long getPrevMonthStart(long time) {
        Calendar c = monthStart(time);
        c.add(Calendar.MONTH, -1);
        return c.getTimeInMillis();
    }

    /** The starts of the last count days, today first and the earliest last. */
    public static List<Long> getRecentDays(int count) {
        List<Long> days = new ArrayList<>();
        Calendar c = dayStart(System.currentTimeMillis());
        for (int i = 0; i < count; i++) {
            days.add(c.getTimeInMillis());
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        return days;
    }

    public static List<Long> getDayTimestamps(int count) {
        return getRecentDays(count);
    }

    public static List<Long> getMarkedDays(int count) {
        return getRecentDays(count);
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }
}
