/*
 * Compares and formats calendar dates as yyyy-MM-dd strings, using a new SimpleDateFormat on each
 * call in the default time zone.
 */
package app.util2;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * 比较两个日期的大小
     *
     * @param date1
     * @param date2
     * @return 0:两个日期输入格式不正确   1:date1 > date2     2:date1 = date2   3:date2大于 date1
     */
    public static int compareDate(String date1, String date2) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Any parse failure, including null input, leads to 0. parse reads only a leading
            // date, so trailing text is ignored, and lenient parsing rolls a month of 13 into the
            // following year.
            Date dt1 = df.parse(date1);
            Date dt2 = df.parse(date2);
            if (dt2.getTime() < dt1.getTime()) {
                //date1大于date2
                return 1;
            } else if (dt2.getTime() == dt1.getTime()) {
                // date1 = date2
                return 2;
            } else if (dt2.getTime() > dt1.getTime()) {
                //date2大于date1
                return 3;
            }
        } catch (Exception exception) {
        }
        // Reached only when parsing throws, because the three comparisons above cover every pair
        // of times.
        return 0;
    }

    public static String getCurrentDate() {
        // Formats the current time in the device's default time zone.
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(currentTime);
        return dateString;
    }
}
