// Stand-in for CalendarView (com.haibin.calendarview, not served): a month grid within a date
// range. It marks the days given by setSchemeDate in their colour, selects a tapped day, and moves
// to the previous or next month with a horizontal swipe, telling the listeners.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends View {
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;
    private OnYearChangeListener yearListener;
    private int minKey = 19000101, maxKey = 20991231;
    private int year, month;
    private Calendar selected;
    private float downX, downY;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        year = now.get(java.util.Calendar.YEAR);
        month = now.get(java.util.Calendar.MONTH) + 1;
        selected = day(year, month, now.get(java.util.Calendar.DAY_OF_MONTH));
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    private static int key(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

    /** Reports the selected day at once (not a click). */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
        if (listener != null && selected != null) {
            listener.onCalendarSelect(selected, false);
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearListener = listener;
    }

    /** Only month pages are shown here, so there are no week pages to report. */
    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
    }

    /** Only the month view is shown here, so it never changes to the year view. */
    public void setOnViewChangeListener(OnViewChangeListener listener) {
    }

    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        minKey = key(minYear, minYearMonth, minYearDay);
        maxKey = key(maxYear, maxYearMonth, maxYearDay);
        invalidate();
    }

    /** Marks keyed by Calendar.toString() (yyyyMMdd). */
    public void setSchemeDate(Map<String, Calendar> schemeDate) {
        schemes = schemeDate == null ? new HashMap<String, Calendar>() : schemeDate;
        invalidate();
    }

    private int daysInMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private int firstWeekday() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private float rowHeight() {
        return 44 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize((int) (rowHeight() * 8), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 7f, row = rowHeight();
        float d = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * d);
        paint.setColor(Color.BLACK);
        canvas.drawText(year + "年" + month + "月", getWidth() / 2f, row * 0.6f, paint);
        paint.setTextSize(13 * d);
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cell * (i + 0.5f), row * 1.6f, paint);
        }
        int first = firstWeekday();
        for (int dayOfMonth = 1; dayOfMonth <= daysInMonth(); dayOfMonth++) {
            int index = first + dayOfMonth - 1;
            float cx = cell * (index % 7 + 0.5f), cy = row * (2.5f + index / 7);
            Calendar scheme = schemes.get(day(year, month, dayOfMonth).toString());
            boolean isSelected = selected != null && selected.toString().equals(day(year, month, dayOfMonth).toString());
            if (isSelected) {
                paint.setColor(0xFF2196F3);
                canvas.drawCircle(cx, cy, row * 0.4f, paint);
            } else if (scheme != null) {
                paint.setColor(scheme.getSchemeColor());
                canvas.drawCircle(cx, cy, row * 0.4f, paint);
            }
            int k = key(year, month, dayOfMonth);
            paint.setColor(isSelected ? Color.WHITE : k < minKey || k > maxKey ? Color.LTGRAY : Color.BLACK);
            paint.setTextSize(15 * d);
            canvas.drawText(String.valueOf(dayOfMonth), cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                if (Math.abs(dx) > getWidth() / 5f) {
                    moveMonth(dx < 0 ? 1 : -1);
                } else {
                    tap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private void moveMonth(int step) {
        int newMonth = month + step, newYear = year;
        if (newMonth > 12) {
            newMonth = 1;
            newYear++;
        } else if (newMonth < 1) {
            newMonth = 12;
            newYear--;
        }
        if (key(newYear, newMonth, 31) < minKey || key(newYear, newMonth, 1) > maxKey) {
            return;
        }
        boolean yearChanged = newYear != year;
        year = newYear;
        month = newMonth;
        invalidate();
        if (monthListener != null) {
            monthListener.onMonthChange(year, month);
        }
        if (yearChanged && yearListener != null) {
            yearListener.onYearChange(year);
        }
    }

    private void tap(float x, float y) {
        int rowIndex = (int) (y / rowHeight() - 2);
        if (rowIndex < 0) {
            return;
        }
        int index = rowIndex * 7 + (int) (x / (getWidth() / 7f));
        int dayOfMonth = index - firstWeekday() + 1;
        if (dayOfMonth < 1 || dayOfMonth > daysInMonth()) {
            return;
        }
        Calendar tapped = day(year, month, dayOfMonth);
        int k = key(year, month, dayOfMonth);
        if (k < minKey || k > maxKey) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(tapped);
            }
            return;
        }
        selected = tapped;
        invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(tapped, true);
        }
    }
}
