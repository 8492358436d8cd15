package app.smarthome.util;

import android.content.Context;
import android.text.TextUtils;

import app.rule.cron.CronHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date helpers of the smart-home screens: day bounds, day counts, labels, and the timing rules'
 * cron expressions ("ss mm HH dd MM ? yyyy" for one run, "ss mm HH ? * d,d" for weekdays).
 */
public class TimeUtil {

    public static final String lockHistoryDateFormat = "yyyy年MM月dd日";

    private static final String[] WEEKDAYS = {"", "周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String formatMillis(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatCurrentTime(String pattern) {
        return formatMillis(System.currentTimeMillis(), pattern);
    }

    /** The day that lies the given number of days from today; an empty pattern means yyyy-MM-dd. */
    public static String formatDateAfterDays(String pattern, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return formatMillis(calendar.getTimeInMillis(), TextUtils.isEmpty(pattern) ? "yyyy-MM-dd" : pattern);
    }

    /** Milliseconds of the text in the pattern, or 0 when it doesn't parse. */
    public static long parseToMillis(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** "hh:mm:ss" of a duration in seconds. */
    public static String formatDuration(long seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** "N分钟" under an hour, else "N小时". */
    public static String formatMinutesOrHours(int minutes) {
        return minutes < 60 ? minutes + "分钟" : minutes / 60 + "小时";
    }

    public static Calendar getStartOfDay(Calendar day) {
        Calendar calendar = (Calendar) day.clone();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static Calendar getEndOfDay(Calendar day) {
        Calendar calendar = (Calendar) day.clone();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar;
    }

    public static long getStartOfDayMillis(long millis) {
        return getStartOfDay(toCalendar(millis)).getTimeInMillis();
    }

    public static long getEndOfDayMillis(long millis) {
        return getEndOfDay(toCalendar(millis)).getTimeInMillis();
    }

    private static Calendar toCalendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /** Whole calendar days from the first date to the second, negative when the second is earlier. */
    public static int daysBetween(Date from, Date to) {
        long start = getStartOfDayMillis(from.getTime());
        long end = getStartOfDayMillis(to.getTime());
        return (int) Math.round((end - start) / (24 * 3600 * 1000.0));
    }

    public static boolean isSameDay(long first, long second) {
        return getStartOfDayMillis(first) == getStartOfDayMillis(second);
    }

    public static boolean isSameYear(long first, long second) {
        return toCalendar(first).get(Calendar.YEAR) == toCalendar(second).get(Calendar.YEAR);
    }

    public static boolean isToday(Calendar calendar) {
        return isSameDay(calendar.getTimeInMillis(), System.currentTimeMillis());
    }

    /** Name of a Calendar.DAY_OF_WEEK value. */
    public static String weekdayName(int dayOfWeek) {
        return dayOfWeek >= 1 && dayOfWeek <= 7 ? WEEKDAYS[dayOfWeek] : "";
    }

    /** "今天", "昨天", or the weekday of the day. */
    public static String getDayLabel(long millis) {
        int days = daysBetween(new Date(millis), new Date());
        if (days == 0) {
            return "今天";
        }
        if (days == 1) {
            return "昨天";
        }
        return weekdayName(toCalendar(millis).get(Calendar.DAY_OF_WEEK));
    }

    public static String formatLockHistoryDate(long millis) {
        return formatMillis(millis, isSameYear(millis, System.currentTimeMillis()) ? "MM月dd日" : lockHistoryDateFormat);
    }

    /** Header of a history day: its label for today and yesterday, else the date. */
    public static String formatHistoryDate(long millis) {
        int days = daysBetween(new Date(millis), new Date());
        return days == 0 || days == 1 ? getDayLabel(millis) : formatLockHistoryDate(millis);
    }

    /** "今天" or "昨天" for those days, else the date in the given format. */
    public static String formatRelativeDate(Context context, Date date, DateFormat format) {
        int days = daysBetween(date, new Date());
        if (days == 0 || days == 1) {
            return getDayLabel(date.getTime());
        }
        return format.format(date);
    }

    /** Every day from begin to end, both included, in the given format: counting back when end is the earlier. */
    public static List<String> getDateRange(Date begin, Date end, DateFormat format) {
        List<String> dates = new ArrayList<>();
        Calendar day = getStartOfDay(toCalendar(begin.getTime()));
        int days = daysBetween(begin, end);
        for (int i = 0; i <= Math.abs(days); i++) {
            dates.add(format.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, days < 0 ? -1 : 1);
        }
        return dates;
    }

    /** A cron with a seventh field runs once, on that date. */
    public static boolean hasYearField(String cron) {
        if (TextUtils.isEmpty(cron)) {
            return false;
        }
        String[] fields = cron.trim().split(" ");
        return fields.length == 7 && !"*".equals(fields[6]) && !"?".equals(fields[6]);
    }

    /** A one-run cron whose moment has passed. */
    public static boolean isCronExpired(String cron) {
        return hasYearField(cron) && nextRun(cron, System.currentTimeMillis()) < System.currentTimeMillis();
    }

    public static String describeCron(String cron) {
        return CronHelper.getInstance().cronToDescription(cron);
    }

    public static String describeCronTime(String cron) {
        return CronHelper.getInstance().getCronClock(cron);
    }

    /** Milliseconds from now to the cron's next run, as text; negative once a one-run cron passed. */
    public static String getMillisUntilNextRun(String cron) {
        long now = System.currentTimeMillis();
        return String.valueOf(nextRun(cron, now) - now);
    }

    /**
     * The cron again, with a one-run cron moved to the next time its clock comes round (today or
     * tomorrow); a weekday cron stays as it is.
     */
    public static String getNextRunTime(String cron) {
        if (!hasYearField(cron)) {
            return cron;
        }
        String[] fields = cron.trim().split(" ");
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, Integer.parseInt(fields[2]));
        next.set(Calendar.MINUTE, Integer.parseInt(fields[1]));
        next.set(Calendar.SECOND, Integer.parseInt(fields[0]));
        if (next.getTimeInMillis() <= System.currentTimeMillis()) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        return CronHelper.toCronDate(next.getTime());
    }

    /** The next run of the cron at or after the given moment (a one-run cron: its own moment). */
    static long nextRun(String cron, long from) {
        String[] fields = cron.trim().split(" ");
        Calendar calendar = toCalendar(from);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, Integer.parseInt(fields[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(fields[1]));
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(fields[2]));
        if (hasYearField(cron)) {
            calendar.set(Integer.parseInt(fields[6]), Integer.parseInt(fields[4]) - 1, Integer.parseInt(fields[3]));
            return calendar.getTimeInMillis();
        }
        String week = fields.length > 5 ? fields[5] : "*";
        for (int i = 0; i < 8; i++) {
            if (calendar.getTimeInMillis() >= from && runsOn(week, calendar.get(Calendar.DAY_OF_WEEK))) {
                return calendar.getTimeInMillis();
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }

    private static boolean runsOn(String week, int dayOfWeek) {
        if ("*".equals(week) || "?".equals(week)) {
            return true;
        }
        for (String part : week.split(",")) {
            String[] range = part.split("-");
            int low = Integer.parseInt(range[0].trim());
            int high = range.length > 1 ? Integer.parseInt(range[1].trim()) : low;
            if (dayOfWeek >= low && dayOfWeek <= high) {
                return true;
            }
        }
        return false;
    }
}
