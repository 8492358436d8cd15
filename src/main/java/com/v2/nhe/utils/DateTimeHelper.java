package com.v2.nhe.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Day bounds and short time labels of the camera timeline, in the phone's time zone. */
public class DateTimeHelper {

    /** The first millisecond of the day that time falls in. */
    public static Long getDayStartMark(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The last millisecond of the day that time falls in. */
    public static Long getDayEndMark(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDayStartMark(time));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    /** Hours and minutes, e.g. 09:30. */
    public static DateFormat formatTimeShort() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault());
    }
}
