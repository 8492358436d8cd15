/*
 * Horizontal row of five NumberPicker wheels for year, month, day, hour and minute, all backed by
 * one Calendar. Any wheel change rebuilds the calendar from all five values. initPickers then
 * reapplies ranges and values from it, so the wheels show a valid date and the listener receives
 * that calendar. updateDisplay loads a time and chooses which wheels are visible; hidden wheels
 * still feed their values into the calendar.
 */
package com.evrerel.universalapp.smarthome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class DateTimePicker extends LinearLayout {

    /**
     * Shared by every wheel. The listener receives this same instance rather than a copy, so
     * holding on to it after the callback shows later changes.
     */
    private Calendar calendar;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private DateChangedListener listener;

    protected DateTimePicker() {
        super(null);
    }

    public DateTimePicker(Context context) {
        this(context, null);
    }

    /** The wheels stand side by side in year, month, day, hour, minute order, on the current time. */
    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        calendar = Calendar.getInstance();
        yearPicker = addWheel(context);
        monthPicker = addWheel(context);
        dayPicker = addWheel(context);
        hourPicker = addWheel(context);
        minutePicker = addWheel(context);
        initPickers();
    }

    private NumberPicker addWheel(Context context) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The calendar takes the five wheels' values; a day past the end of the chosen
                // month becomes its last day (31 March to February gives 28 or 29).
                calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1,
                        hourPicker.getValue(), minutePicker.getValue());
                calendar.set(Calendar.DAY_OF_MONTH,
                        Math.min(dayPicker.getValue(), calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                // Reapplied so the day wheel's maximum follows the new month and year. For
                // example, moving from January to February cuts the day range from 31 to 28 or 29.
                initPickers();
                if (listener != null) {
                    listener.onDateChanged(calendar);
                }
            }
        });
        // Each wheel gets an equal share of the row width (width 0, weight 1).
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * Ranges are set before values because NumberPicker clamps a value into its current range;
     * setting the day before its new maximum could clip it. The year ceiling is the calendar's own
     * year plus 20, so it rises with the selected year, while the floor stays 1900. The month
     * wheel is 1-based, so it shows Calendar.MONTH plus 1.
     */
    private void initPickers() {
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setWrapSelectorWheel(true);
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        dayPicker.setWrapSelectorWheel(true);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setWrapSelectorWheel(true);
        yearPicker.setMinValue(1900);
        yearPicker.setMaxValue(calendar.get(Calendar.YEAR) + 20);
        yearPicker.setWrapSelectorWheel(false);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setWrapSelectorWheel(false);
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        yearPicker.setValue(calendar.get(Calendar.YEAR));
        minutePicker.setValue(calendar.get(Calendar.MINUTE));
    }

    /**
     * A scheduleTime of 0 or less keeps the calendar as it is and only changes visibility. "date"
     * hides hour and minute, "time" shows all five wheels, and "singletime" shows only hour and
     * minute. Any other value, null included, shows the date wheels plus hour but hides minute.
     */
    public void updateDisplay(long scheduleTime, String datetimeType) {
        if (scheduleTime > 0) {
            calendar.setTimeInMillis(scheduleTime);
            initPickers();
        }
        if ("date".equals(datetimeType)) {
            hourPicker.setVisibility(GONE);
            minutePicker.setVisibility(GONE);
        } else if ("time".equals(datetimeType)) {
            hourPicker.setVisibility(VISIBLE);
            minutePicker.setVisibility(VISIBLE);
        } else if ("singletime".equals(datetimeType)) {
            hourPicker.setVisibility(VISIBLE);
            minutePicker.setVisibility(VISIBLE);
            yearPicker.setVisibility(GONE);
            monthPicker.setVisibility(GONE);
            dayPicker.setVisibility(GONE);
            // Returns early so the date wheels stay hidden; every other branch falls through to
            // show them again.
            return;
        } else {
            hourPicker.setVisibility(VISIBLE);
            minutePicker.setVisibility(GONE);
        }
        yearPicker.setVisibility(VISIBLE);
        monthPicker.setVisibility(VISIBLE);
        dayPicker.setVisibility(VISIBLE);
    }

    public void setOnDateChangedListener(DateChangedListener listener) {
        this.listener = listener;
    }

    public interface DateChangedListener {
        /** A wheel moved: {@code calendar} holds the date and time the wheels now show. */
        void onDateChanged(Calendar calendar);
    }
}
