/*
 * Converts repeat settings into labels and back. A radio index becomes a repeat-type label, and a
 * seven-character weekday mask, Monday first, Sunday last and '1' meaning selected, becomes
 * Chinese text or a Calendar day constant. A Calendar day becomes a single-day mask, and a start
 * date becomes Days items for display. Date arithmetic and weekday names come from DateUtils3. The
 * mask readers take fixed substrings at positions 0 to 6, so a non-null mask shorter than seven
 * characters throws StringIndexOutOfBoundsException.
 */
package app.util2;

import com.evrerel.universalapp.andmusic.mirobex.bean.Days;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RepeatUtils {
    /**
     * 根据月获取日期个数
     */
    public static int daysInMonth(int year, int monthIndex) {
        // DateUtils3 subtracts 1 from monthIndex, so the value passed here is a 1-based month.
        return DateUtils3.daysInMonth(year, monthIndex);
    }

    public static String repeatTypeLabel(int radiogroupindex) {
        // Indexes 0 and 1 and any unknown value give the one-time label; 2 to 5 give daily,
        // weekly, monthly and yearly.
        switch (radiogroupindex) {
            case 0:
                return "单次";
            case 1:
                return "单次";
            case 2:
                return "每天";
            case 3:
                return "每周";
            case 4:
                return "每月";
            case 5:
                return "每年";
            default:
                return "单次";
        }
    }


    public static String weekMaskLabel(String value) {
        // A null mask falls back to the Monday label.
        if (value == null) return "周一";
        /* value is an 7-bit string like "1000100",
        with first index as Monday,
        second index as Tuesday,
        ...
        sixth index as Saturday
        and last index as Sunday*/
        String monString = value.substring(0, 1);
        String tueString = value.substring(1, 2);
        String wedString = value.substring(2, 3);
        String thuString = value.substring(3, 4);
        String friString = value.substring(4, 5);
        String satString = value.substring(5, 6);
        String sunString = value.substring(6, 7);

        boolean monday = "1".equals(monString);
        String monText = monday ? "周一、" : "";
        boolean tuesday = "1".equals(tueString);
        String tueText = tuesday ? "周二、" : "";
        boolean wednesday = "1".equals(wedString);
        String wedText = wednesday ? "周三、" : "";
        boolean thursday = "1".equals(thuString);
        String thuText = thursday ? "周四、" : "";
        boolean friday = "1".equals(friString);
        String friText = friday ? "周五、" : "";
        boolean saturday = "1".equals(satString);
        String satText = saturday ? "周六、" : "";
        boolean sunday = "1".equals(sunString);
        String sunText = sunday ? "周日" : "";

        // Checked in order: exactly Monday to Friday gives "工作日", exactly Saturday and Sunday
        // gives "周末", all seven gives "每天", and anything else is spelled out.
        if ("1".equals(monString) && "1".equals(tueString) && "1".equals(wedString) && "1".equals(thuString) && "1".equals(friString) && !"1".equals(satString) && !"1".equals(sunString)) {
            //周一到周五
            return "工作日";
        } else if (!"1".equals(monString) && !"1".equals(tueString) && !"1".equals(wedString) && !"1".equals(thuString) && !"1".equals(friString) && "1".equals(satString) && "1".equals(sunString)) {
            //周六、周日
            return "周末";
        } else if ("1".equals(monString) && "1".equals(tueString) && "1".equals(wedString) && "1".equals(thuString) && "1".equals(friString) && "1".equals(satString) && "1".equals(sunString)) {
            return "每天";
        } else {
            // Example: "1010000" builds "每周一、周三、", and the trailing separator is stripped to give
            // "每周一、周三". Sunday's text carries no separator, so "1000001" gives "每周一、周日", and an
            // all-zero mask gives just "每".
            String formatString = "每" + monText + tueText + wedText + thuText + friText + satText + sunText;
            String formatStringEndChar = formatString.substring(formatString.length() - 1, formatString.length());
            //去除最后一个中文、符号
            if ("、".equals(formatStringEndChar)) {
                formatString = formatString.substring(0, formatString.length() - 1);
            }
            return formatString;
        }
    }

    /**
     * @param startDate date format is yyyy-MM-dd
     * @param count     span duration which equals [startDate-count, startDate+count)
     * @return list of {@link Days}
     */
    private static List<Days> buildDayList(String startDate, int count) {
        if (count < 0) {
            throw new IllegalArgumentException("count master > 0, now count is " + count);
        }

        List<Days> dayList = new ArrayList<>(count);
        for (int i = -count; i < count; ++i) {
            Days dayItem = new Days();
            // Passing -i as the offset means i = -count gives startDate shifted back count days;
            // with count 1, i = -1 is the day before and i = 0 is startDate.
            String itemDate = DateUtils3.shiftDate(startDate, -i);
            String dayOfWeek = DateUtils3.weekdayShort(itemDate);
            String dayOfWeekNumber = DateUtils3.weekdayNumber(itemDate);
            dayItem.setDate(itemDate);
            dayItem.setDayOfWeek(dayOfWeek);
            dayItem.setDayOfWeekNumber(dayOfWeekNumber);
            // An item equal to today's yyyy-MM-dd is shown as "今天"; other items read like "03月08日
            // 周五".
            String displayString = DateUtils3.dateDaysAgo(0).equals(itemDate) ? "今天" :
                    DateUtils3.monthDayChinese(itemDate) + " " + dayOfWeek;
            dayItem.setDisplayString(displayString);
            dayList.add(dayItem);
        }
        return dayList;
    }

    /**
     * returns the Calendar day of week of the last day set in the mask,
     * Monday if none is set
     */
    public static int maskToDayOfWeek(String mask) {
        if (mask == null) return Calendar.MONDAY;
        /* mask is an 7-bit string like "1000000",
        with first index as Monday,
        second index as Tuesday,
        ...
        sixth index as Saturday
        and last index as Sunday*/
        String monString = mask.substring(0, 1);
        String tueString = mask.substring(1, 2);
        String wedString = mask.substring(2, 3);
        String thuString = mask.substring(3, 4);
        String friString = mask.substring(4, 5);
        String satString = mask.substring(5, 6);
        String sunString = mask.substring(6, 7);

        int dayOfWeek = Calendar.MONDAY;
        if ("1".equals(tueString)) {
            dayOfWeek = Calendar.TUESDAY;
        }
        if ("1".equals(wedString)) {
            dayOfWeek = Calendar.WEDNESDAY;
        }
        if ("1".equals(thuString)) {
            dayOfWeek = Calendar.THURSDAY;
        }
        if ("1".equals(friString)) {
            dayOfWeek = Calendar.FRIDAY;
        }
        if ("1".equals(satString)) {
            dayOfWeek = Calendar.SATURDAY;
        }
        if ("1".equals(sunString)) {
            dayOfWeek = Calendar.SUNDAY;
        }
        return dayOfWeek;
    }

    /**
     * Gives a single-day mask that maskToDayOfWeek maps back to the same constant; any value
     * outside the seven Calendar days gives the Tuesday mask "0100000".
     */
    public static String dayOfWeekToMask(int dayOfWeek) {
        String mask = "";
        if (dayOfWeek == Calendar.MONDAY) {
            mask = "1000000";
        } else if (dayOfWeek == Calendar.TUESDAY) {
            mask = "0100000";
        } else if (dayOfWeek == Calendar.WEDNESDAY) {
            mask = "0010000";
        } else if (dayOfWeek == Calendar.THURSDAY) {
            mask = "0001000";
        } else if (dayOfWeek == Calendar.FRIDAY) {
            mask = "0000100";
        } else if (dayOfWeek == Calendar.SATURDAY) {
            mask = "0000010";
        } else if (dayOfWeek == Calendar.SUNDAY) {
            mask = "0000001";
        } else {
            mask = "0100000";
        }
        return mask;
    }

    /**
     * @param mask length is 7 bits
     * @return array with length 7 with *1* or *0*
     */
    public static String[] splitMask(String mask) {
        String[] result = new String[7];
        result[0] = mask.substring(0, 1);
        result[1] = mask.substring(1, 2);
        result[2] = mask.substring(2, 3);
        result[3] = mask.substring(3, 4);
        result[4] = mask.substring(4, 5);
        result[5] = mask.substring(5, 6);
        result[6] = mask.substring(6, 7);
        return result;
    }

    public static String maskToCnLabel(String mask) {
        // Uses the same cases as weekMaskLabel but with long day names and no separator, so
        // "1010000" gives "每星期一星期三"; a null mask gives "星期一".
        if (mask == null) return "星期一";
        /* mask has an 7-bit string like "1000100",
        with first index as Monday,
        second index as Tuesday,
        ...
        sixth index as Saturday
        and last index as Sunday*/
        String monString = mask.substring(0, 1);
        String tueString = mask.substring(1, 2);
        String wedString = mask.substring(2, 3);
        String thuString = mask.substring(3, 4);
        String friString = mask.substring(4, 5);
        String satString = mask.substring(5, 6);
        String sunString = mask.substring(6, 7);


        boolean monday = "1".equals(monString);
        String monText = monday ? "星期一" : "";
        boolean tuesday = "1".equals(tueString);
        String tueText = tuesday ? "星期二" : "";
        boolean wednesday = "1".equals(wedString);
        String wedText = wednesday ? "星期三" : "";
        boolean thursday = "1".equals(thuString);
        String thuText = thursday ? "星期四" : "";
        boolean friday = "1".equals(friString);
        String friText = friday ? "星期五" : "";
        boolean saturday = "1".equals(satString);
        String satText = saturday ? "星期六" : "";
        boolean sunday = "1".equals(sunString);
        String sunText = sunday ? "星期日" : "";

        if ("1".equals(monString) && "1".equals(tueString) && "1".equals(wedString) && "1".equals(thuString) && "1".equals(friString) && !"1".equals(satString) && !"1".equals(sunString)) {
            //周一到周五
            return "工作日";
        } else if (!"1".equals(monString) && !"1".equals(tueString) && !"1".equals(wedString) && !"1".equals(thuString) && !"1".equals(friString) && "1".equals(satString) && "1".equals(sunString)) {
            //周六、周日
            return "周末";
        } else if ("1".equals(monString) && "1".equals(tueString) && "1".equals(wedString) && "1".equals(thuString) && "1".equals(friString) && "1".equals(satString) && "1".equals(sunString)) {
            return "每天";
        } else {
            return "每" + monText + tueText + wedText + thuText + friText + satText + sunText;
        }
    }

    /**
     * builds the day before startDate and startDate itself,
     * each converted to an item of {@link Days}
     *
     * @param startDate yyyy-MM-dd
     * @return list of {@link Days}
     */
    public static List<Days> buildDayListAround(String startDate) {
        // With count 1 the list has exactly two items: the day before startDate, then startDate.
        return buildDayList(startDate, 1);
    }
}
