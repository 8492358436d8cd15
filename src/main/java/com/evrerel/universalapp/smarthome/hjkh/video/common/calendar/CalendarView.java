package com.evrerel.universalapp.smarthome.hjkh.video.common.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A month of days to pick from. Days that have records (the enabled days) are marked; a tap on a
 * marked day reports onDayClick, on another day onDayNotMarkClick.
 */
public class CalendarView extends LinearLayout {

    public interface CalendarSelectListener {
        void onDayClick(Calendar day);

        default void onDayNotMarkClick(Calendar day) {
        }

        default void onLeftButtonClick(Calendar month) {
        }

        default void onRightButtonClick(Calendar month) {
        }
    }

    private static final String[] LONG_WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final String[] SHORT_WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final TextView title;
    private final GridLayout grid;
    private Calendar month = Calendar.getInstance();
    private Calendar selectedDay;
    private List<Long> enabledDays = new ArrayList<>();
    private boolean shortWeekDays;
    private boolean dialogMode;
    private CalendarSelectListener listener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        LinearLayout header = new LinearLayout(context);
        header.addView(arrow("<", -1), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
        header.addView(arrow(">", 1), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(header);
        addView(grid);
        refreshView();
    }

    public void setCalendar(Calendar calendar) {
        month = (Calendar) calendar.clone();
        refreshView();
    }

    public void setShortWeekDays(boolean shortWeekDays) {
        this.shortWeekDays = shortWeekDays;
    }

    public void setDialogMode(boolean dialogMode) {
        this.dialogMode = dialogMode;
    }

    public void setOnCalendarClickListener(CalendarSelectListener listener) {
        this.listener = listener;
    }

    public void setEnableDays(List<Long> days) {
        enabledDays = days == null ? new ArrayList<Long>() : days;
        refreshView();
    }

    public void updateDays(List<Long> days) {
        setEnableDays(days);
    }

    public void setSelectedDay(long millis) {
        selectedDay = Calendar.getInstance();
        selectedDay.setTimeInMillis(millis);
        month = (Calendar) selectedDay.clone();
        refreshView();
    }

    public Calendar getCurrentSelectedDay() {
        return selectedDay;
    }

    private static long dayStart(Calendar day) {
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private boolean isMarked(Calendar day) {
        long start = dayStart(day);
        for (Long millis : enabledDays) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(millis);
            if (dayStart(c) == start) {
                return true;
            }
        }
        return false;
    }

    public void refreshView() {
        title.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
        grid.removeAllViews();
        for (String name : shortWeekDays ? SHORT_WEEKDAYS : LONG_WEEKDAYS) {
            grid.addView(cell(name, Color.GRAY));
        }
        Calendar day = (Calendar) month.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 1; i < day.get(Calendar.DAY_OF_WEEK); i++) {
            grid.addView(cell("", Color.GRAY));
        }
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            final Calendar thisDay = (Calendar) day.clone();
            thisDay.set(Calendar.DAY_OF_MONTH, d);
            final boolean marked = isMarked(thisDay);
            boolean selected = selectedDay != null && dayStart(selectedDay) == dayStart(thisDay);
            TextView cell = cell(String.valueOf(d), selected ? Color.WHITE : marked ? Color.rgb(0x4A, 0x90, 0xE2) : Color.DKGRAY);
            if (selected) {
                cell.setBackgroundColor(Color.rgb(0x4A, 0x90, 0xE2));
            }
            cell.setOnClickListener(v -> {
                selectedDay = thisDay;
                refreshView();
                if (listener != null) {
                    if (marked) {
                        listener.onDayClick(thisDay);
                    } else {
                        listener.onDayNotMarkClick(thisDay);
                    }
                }
            });
            grid.addView(cell);
        }
    }

    /** An arrow beside the title that pages the month by step and tells the listener. */
    private TextView arrow(String text, final int step) {
        TextView arrow = cell(text, Color.DKGRAY);
        arrow.setOnClickListener(v -> {
            month.add(Calendar.MONTH, step);
            refreshView();
            if (listener != null) {
                if (step < 0) {
                    listener.onLeftButtonClick((Calendar) month.clone());
                } else {
                    listener.onRightButtonClick((Calendar) month.clone());
                }
            }
        });
        return arrow;
    }

    private TextView cell(String text, int color) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setTextColor(color);
        cell.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        cell.setPadding(pad, pad, pad, pad);
        return cell;
    }
}
