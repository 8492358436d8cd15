/*
 * Static date helpers built on Calendar, Date and SimpleDateFormat. They parse two fixed patterns,
 * split compact yyyyMMdd strings into numeric fields, shift a date by whole days, format today,
 * yesterday and tomorrow, and map dates to Chinese weekday labels. Formatters and calendars are
 * created inside each call, using the device's default locale and time zone. Bad input is reported
 * through return values such as null, "" or -1 depending on the method.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtils3 {

    /**
     * formatType 1 parses yyyy-MM-dd HH:mm, 2 parses yyyy-MM-dd
     */
    public static Date parseDate(String dateStr, int formatType) {
        SimpleDateFormat sdf;
        String format = null;
        // Only 1 and 2 set a pattern; any other formatType reaches the SimpleDateFormat
        // constructor with format still null.
        switch (formatType) {
            case 1:
                format = "yyyy-MM-dd HH:mm";
                break;
            case 2:
                format = "yyyy-MM-dd";
                break;
        }
        sdf = new SimpleDateFormat(format);
        try {
            // The default formatter is lenient, so out-of-range fields roll over into the next
            // month or year instead of failing.
            return sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            Logger2.logInfo("======str2Date2 error " + dateStr + " " + format);
            return null;
        }
    }

    public static int currentYear() {
        Calendar date = Calendar.getInstance();
        return date.get(Calendar.YEAR);
    }

    /**
     * Expects an 8-character yyyyMMdd string; any other length or non-numeric digits give -1.
     */
    public static int yearOf(String date) {
        return parseDigits(date, 0, 4);
    }

    public static int monthIndex(String date) {
        // Subtracts 1 to get Calendar's zero-based month, so "03" in positions 4 to 6 gives 2; bad
        // input gives -2.
        return parseDigits(date, 4, 6) - 1;
    }

    /**
     * Subtracts 1 again from monthIndex, so callers pass a 1-based month: 2 selects February. Day
     * 1 is set first, then rolling DAY_OF_MONTH back by one wraps to the month's last day without
     * changing the month, and that day is returned.
     */
    public static int daysInMonth(int year, int monthIndex) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, monthIndex - 1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.roll(Calendar.DAY_OF_MONTH, -1);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    public static int dayOfMonth(String date) {
        return parseDigits(date, 6, 8);
    }

    /**
     * @param offset days before myDate: 0 - myDate,
     *               1 - the day before, -1 - the day after
     * @return shifted date as yyyy-MM-dd
     */
    public static String shiftDate(String myDate, int offset) {
        Calendar cal = Calendar.getInstance();
        // Dashes are stripped so "yyyy-MM-dd" becomes the 8-character form that parseDigits
        // requires.
        myDate = myDate.replace("-", "");
        int year = yearOf(myDate);
        int month = monthIndex(myDate);
        int day = dayOfMonth(myDate);
        // cal.set leaves the current time of day in place; only year, month and day are replaced.
        cal.set(year, month, day);
        // Adding -offset lets Calendar carry across month and year ends: day 01 of a month with
        // offset 1 becomes the last day of the previous month.
        cal.add(Calendar.DATE, -offset);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(cal.getTime());
    }

    /**
     * weekday short,weekday long, weekdaynumber by string
     *
     * @param myDate yyyy-MM-dd, or null for today
     */
    public static String weekdayShort(String myDate) {
        String[] days = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cal = Calendar.getInstance();
        if (myDate != null) {
            Date date = parseDate(myDate, 2);
            if (date != null)
                cal.setTime(date);
        }

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
        // array, which starts with Sunday.
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeek < 0)
            dayOfWeek = 0;
        return days[dayOfWeek];
    }

    /**
     * Follows the same path as weekdayShort with long weekday names; a null or unparseable date
     * falls back to today.
     */
    public static String weekdayLong(String myDate) {
        String[] days = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        if (myDate != null) {
            Date date = parseDate(myDate, 2);
            if (date != null)
                cal.setTime(date);
        }

        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeek < 0)
            dayOfWeek = 0;
        return days[dayOfWeek];
    }

    public static String weekdayNumber(String myDate) {
        // Sunday maps to "7" and Monday to "1", so weeks number from Monday.
        String[] days = {"7", "1", "2", "3", "4", "5", "6"};
        Calendar cal = Calendar.getInstance();
        if (myDate != null) {
            Date date = parseDate(myDate, 2);
            if (date != null)
                cal.setTime(date);
        }
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeek < 0)
            dayOfWeek = 0;
        return days[dayOfWeek];
    }

    /**
     * input yyyy-mm-dd month-day-chinese mm月dd日* *
     */
    public static String monthDayChinese(String yearMonthDay) {
        // Reads fixed positions, so "yyyy-03-08" gives "03月08日" with the leading zeros kept.
        String month = yearMonthDay.substring(5, 7);
        String day = yearMonthDay.substring(8);
        return month + "月" + day + "日";
    }

    /**
     * Expects month-day input such as "03-08", with the month at positions 0 and 1 and the day at
     * positions 3 and 4; empty or null input gives "".
     */
    public static String formatMonthDay(String yearMonthDay) {
        if (TextUtils.isEmpty(yearMonthDay)) return "";
        String month = yearMonthDay.substring(0, 2);
        String day = yearMonthDay.substring(3, 5);
        return month + "月" + day + "日";
    }

    /**
     * Uses the same positions as formatMonthDay and returns [month, day], or an empty list for
     * empty or null input.
     */
    public static List<String> splitMonthDay(String yearMonthDay) {
        if (TextUtils.isEmpty(yearMonthDay)) return new ArrayList<>();
        List<String> list = new ArrayList<>();
        list.add(yearMonthDay.substring(0, 2));
        list.add(yearMonthDay.substring(3, 5));
        return list;
    }

    public static String currentDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        return sdf.format(cal.getTime());

    }

    /**
     * Input must match "yyyy-MM-dd HH:mm:ss"; empty input gives the "未知" label, and input that
     * fails to parse gives "".
     */
    public static String svDateTimeToShowStandard(String date, String strFormat) {
        if (TextUtils.isEmpty(date)) {
            return "未知";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dt = sdf.parse(date);
            sdf = new SimpleDateFormat(strFormat);
            return sdf.format(dt);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    //return true if date2 is before date1
    public synchronized static boolean isDateBefore(String date1, String date2, int formatType) {
        Date startDate = parseDate(date1, formatType);
        Date endDate = parseDate(date2, formatType);
        // after is strict, so equal dates give false.
        return startDate.after(endDate);
    }

    @SuppressLint("SimpleDateFormat")
    public static String todayDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        return sdf.format(cal.getTime());
    }

    /**
     * reformat a yyyy-MM-dd date string with the given format
     *
     * @param strFormat target format
     */
    public static String reformatDate(String strData, String strFormat) {
        if (TextUtils.isEmpty(strData)) {
            return "未知";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(strData);
            sdf = new SimpleDateFormat(strFormat);
            return sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String yesterdayDate() {
        Calendar date = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        date.add(Calendar.DATE, -1);
        return dateFormat.format(date.getTime());

    }

    public static String tomorrowDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cd = Calendar.getInstance();
        // Adds a fixed 86,400,000 ms to the current instant instead of one calendar day; the int
        // product fits below 2^31.
        cd.setTime(new Date(cd.getTime().getTime() + 24 * 1000 * 60 * 60));
        return dateFormat.format(cd.getTime());
    }

    /**
     * return date string given days before
     *
     * @param days
     */
    public static String dateDaysAgo(int days) {
        Calendar date = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        date.add(Calendar.DATE, -days);
        return dateFormat.format(date.getTime());
    }

    private static int parseDigits(String date, int start, int end) {
        // Accepts only exactly 8 characters, so dashed dates must be stripped first, as shiftDate
        // does.
        if (TextUtils.isEmpty(date) || date.length() != 8) {
            return -1;
        }

        try {
            return Integer.parseInt(date.substring(start, end));
        } catch (NumberFormatException ex) {
            return -1;
        }
    }
}
