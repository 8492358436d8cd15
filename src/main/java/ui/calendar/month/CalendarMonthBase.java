/*
 * Supplies a MonthView subclass whose protected constructor passes a null context, plus a static
 * helper that converts dp to pixels.
 */
package ui.calendar.month;

import android.content.Context;

import com.haibin.calendarview.MonthView;

public class CalendarMonthBase extends MonthView {
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    protected CalendarMonthBase() {
        super(null);
    }
}
