package app.log2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing in the device's time zone.
 */
public final class TimeUtil {

    /** The pattern formatDate writes and formatRelativeDate reads. */
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    private TimeUtil() {
    }

    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    public static String now(String pattern) {
        return formatNow(pattern);
    }

    /** The day of the given time, as yyyy-MM-dd. */
    public static String formatDate(long millis) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(new Date(millis));
    }

    /** Milliseconds of the text read with the pattern, or -1 when it does not parse. */
    public static long parseToMillis(String text, String pattern) {
        try {
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
            return date == null ? -1 : date.getTime();
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    /**
     * A yyyy-MM-dd day as "今天" or "昨天" when it is today or yesterday, else in the given
     * pattern; an empty pattern keeps the text as it is, and so does text that does not parse.
     */
    public static String formatRelativeDate(String day, String pattern) {
        long millis = parseToMillis(day, DATE_PATTERN);
        if (millis < 0) {
            return day;
        }
        Calendar today = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(millis);
        if (sameDay(today, date)) {
            return "今天";
        }
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(today, date)) {
            return "昨天";
        }
        if (pattern == null || pattern.isEmpty()) {
            return day;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** Seconds since midnight of an "HH:mm" or "HH:mm:ss" clock text; -1 when it is malformed. */
    public static long clockToSeconds(String clock) {
        if (clock == null) {
            return -1;
        }
        String[] parts = clock.trim().split(":");
        try {
            long seconds = Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60;
            if (parts.length > 2) {
                seconds += Long.parseLong(parts[2]);
            }
            return seconds;
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return -1;
        }
    }

    /** The time today that lies the given seconds after local midnight. */
    public static long secondsToDayMillis(long seconds) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() + seconds * 1000L;
    }

    private static int field(Date date, int field) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(field);
    }

    public static int getYear(Date date) {
        return field(date, Calendar.YEAR);
    }

    /** 1 to 12. */
    public static int getMonth(Date date) {
        return field(date, Calendar.MONTH) + 1;
    }

    public static int getDayOfMonth(Date date) {
        return field(date, Calendar.DAY_OF_MONTH);
    }

    public static int getHourOfDay(Date date) {
        return field(date, Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(Date date) {
        return field(date, Calendar.MINUTE);
    }

    public static int getSecond(Date date) {
        return field(date, Calendar.SECOND);
    }

    public static int getMillisecond(Date date) {
        return field(date, Calendar.MILLISECOND);
    }
}
