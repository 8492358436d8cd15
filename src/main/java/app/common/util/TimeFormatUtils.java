/*
 * Turns durations and Date values into display strings using fixed patterns and the China locale.
 * Each method builds a new SimpleDateFormat on every call, so no formatter is shared between
 * threads.
 */
package app.common.util;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtils {
    public static String formatDuration(final int seconds) {
        // Minutes are not capped at 59, so 3725 seconds gives 62 minutes and 5 seconds, printed as
        // 62:05.
        int minutes = seconds / 60;
        final int secs = seconds % 60;

        return padTwoDigits(minutes) + ":" + padTwoDigits(secs);
    }

    public static String formatDate(Date date) {
        SimpleDateFormat format;
        if (DateUtils.isToday(date.getTime())) {
            format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        } else {
            format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        }

        return format.format(date);
    }

    private static String padTwoDigits(final int number) {
        // Only 0 through 9 get a leading zero; a negative value is printed unpadded, so -5 stays
        // "-5".
        return (number >= 0 && number < 10) ? "0" + Integer.toString(number) : "" + number;
    }

    public static String formatDateTimeChinese(Date date) {
        SimpleDateFormat format;
        if (DateUtils.isToday(date.getTime())) {
            // HH is the 24-hour field, so a time of 2:07 pm prints as 14点07分 after the date part.
            format = new SimpleDateFormat("yyyy年MM月dd日 HH点mm分", Locale.CHINA);
        } else {
            format = new SimpleDateFormat("yyyy年MM月dd日 HH点mm分", Locale.CHINA);
        }

        return format.format(date);
    }

    public static String formatTimeChinese(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("HH点mm分", Locale.CHINA);
        return format.format(date);
    }

    public static String formatTime(Date date) {
        // Uses the same 24-hour clock with a colon, so 9:05 am gives 09:05.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
        return format.format(date);
    }
}
