package app.util2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * DateUtil plus the month label of the music home page ("7月").
 */
public class DateUtils2 extends DateUtil {

    public static Date now() {
        return new Date();
    }

    /** The month of the date as "M月". */
    public static String format(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return (c.get(Calendar.MONTH) + 1) + "月";
    }

    /** The month of a yyyy-MM-dd date as "M月"; text that does not parse is returned as it is. */
    public static String formatMonth(String date) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date);
            return d == null ? date : format(d);
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }
}
