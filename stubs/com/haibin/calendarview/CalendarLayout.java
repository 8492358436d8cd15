// Stand-in for CalendarView (com.haibin.calendarview, not served): the vertical layout holding a
// CalendarView and the content below it (the week-collapse gesture is not offered).
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
