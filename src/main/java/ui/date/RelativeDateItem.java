/*
 * Wheel item wrapping a Date and a position index; its display text is recomputed against the
 * current clock on every call. formatDate compares the date with today. Dates in the same year
 * that fall zero, one or two days ahead get fixed resource strings. Every other date is formatted
 * with a same-year or other-year pattern read from resources.
 */
package ui.date;

import app.speaker.AppResources;
import app.host.AppHost;

import com.evrerel.universalapp.smarthome.view.wheel.item.DisplayTextProvider;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class RelativeDateItem implements DisplayTextProvider {
    private Date date;
    /**
     * Stays 0 for the one- and no-argument constructors; DateRangeAdapter reads it for positions
     * and offsets.
     */
    private int index = 0;

    public RelativeDateItem() {
        // Captures the instant of construction, not of display.
        this.date = new Date(System.currentTimeMillis());
    }

    public RelativeDateItem(Date date) {
        this.date = date;
    }

    public RelativeDateItem(Date date, int index) {
        this.date = date;
        this.index = index;
    }

    @Override
    public String getTitle() {
        // Delegates so that the title and the display text always match.
        return getDisplayText();
    }

    public static String formatDate(Date date) {
        Calendar obj = Calendar.getInstance(TimeZone.getDefault());
        obj.setTime(date);

        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        // Both patterns are built from resources on every call, even when a relative label is
        // returned.
        SimpleDateFormat sdfSapYear = new SimpleDateFormat(AppHost.getInstance().getContext().getResources().getString(AppResources.StringRes.hardware_custom_date_same_year_time_format), Locale.getDefault());
        SimpleDateFormat sdfSDiYear = new SimpleDateFormat(AppHost.getInstance().getContext().getResources().getString(AppResources.StringRes.hardware_custom_date_time_format), Locale.getDefault());
        //判断并返回输入日期字符串内容
        boolean isSameYear = calendar.get(Calendar.YEAR) == obj.get(Calendar.YEAR);
        // This is today's day-of-year minus the date's, so future days are negative: today on day
        // 100 and the date on day 101 give -1. A date in the next calendar year, even the
        // following day, fails isSameYear and takes the other-year pattern.
        int distanceDays = calendar.get(Calendar.DAY_OF_YEAR) - obj.get(Calendar.DAY_OF_YEAR);

        // Past dates in the same year give positive distances and reach the pattern branch.
        if (isSameYear && distanceDays == 0) {
            return AppHost.getInstance().getContext().getResources().getString(AppResources.StringRes.hardware_custom_date_time_today);
        } else if (isSameYear && distanceDays == -1) {
            return AppHost.getInstance().getContext().getResources().getString(AppResources.StringRes.hardware_custom_date_time_tomorrow);
        } else if (isSameYear && distanceDays == -2) {
            return AppHost.getInstance().getContext().getResources().getString(AppResources.StringRes.hardware_custom_date_time_after_tomorrow);
        } else {
            Date objDate = obj.getTime();
            return isSameYear ? sdfSapYear.format(objDate) : sdfSDiYear.format(objDate);
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Date getDate() {
        return date;
    }

    public String getDisplayText() {
        // Uses the current time on each call, so the label for the same date changes when the day
        // turns.
        return formatDate(date);
    }

    public int getIndex() {
        return index;
    }
}
