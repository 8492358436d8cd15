// Stand-in for CalendarView (com.haibin.calendarview, not served): base of a custom month page.
// This stand-in draws its months in CalendarView itself, so the base draws nothing of its own.
package com.haibin.calendarview;

import android.content.Context;
import android.view.View;

public class MonthView extends View {
    public MonthView(Context context) {
        super(context);
    }
}
