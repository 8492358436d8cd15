package app.smarthome.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the camera screens.
 */
public class TimeUtils {

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** "HH:mm". */
    public static String formatHourMinute(long millis) {
        return format(millis, "HH:mm");
    }

    /** "HH:mm". */
    public static String formatClockTime(long millis) {
        return format(millis, "HH:mm");
    }

    /** "HH:mm:ss". */
    public static String formatClockTimeWithSeconds(long millis) {
        return format(millis, "HH:mm:ss");
    }

    /** "MM-dd". */
    public static String formatDateShort(long millis) {
        return format(millis, "MM-dd");
    }

    /** "MM-dd" of a boxed time. */
    public static String formatDateShort(Long millis) {
        return formatDateShort(millis.longValue());
    }

    /** "HH:mm" today, "MM-dd HH:mm" on another day of this year, else "yyyy-MM-dd HH:mm". */
    public static String formatSmartDate(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        if (getDayStartMillis(millis) == getDayStartMillis(now.getTimeInMillis())) {
            return format(millis, "HH:mm");
        }
        return format(millis, now.get(Calendar.YEAR) == then.get(Calendar.YEAR) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm");
    }

    public static long getDayStartMillis(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Seconds from the local midnight of that day to the given time in milliseconds. */
    public static int getSecondsOfDay(long millis) {
        return (int) ((millis - getDayStartMillis(millis)) / 1000);
    }

    /** "mm:ss" of a duration in seconds, "HH:mm:ss" from an hour on. */
    public static String formatDuration(int seconds) {
        if (seconds >= 3600) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** "mm:ss" of a count of seconds. */
    public static String formatMinutesAsTime(int seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
