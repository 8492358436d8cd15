/*
 * Date helpers that read epoch milliseconds in the device's default time zone.
 */
package app.log2;

import android.annotation.SuppressLint;
import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    /**
     * 格式化时间
     *
     * @param time   时间
     * @param format 格式
     */
    public static String formatDate(long time, String format) {
        Date date = new Date(time);
        // A new formatter is built on each call, so no SimpleDateFormat, which is not thread-safe,
        // is shared between threads.
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    /**
     * Converts both times with android.text.format.Time in the default zone and compares year,
     * month and day of month. For example, 23:59 and 00:01 on the next day give false.
     */
    public static boolean isSameDay(long time1, long time2) {
        Time t2 = new Time();
        t2.set(time2);
        int year = t2.year;
        int month = t2.month;
        int days = t2.monthDay;
        Time t1 = new Time();
        t1.set(time1);
        if (year == t1.year && month == t1.month && days == t1.monthDay) {
            return true;
        }
        return false;
    }

}
