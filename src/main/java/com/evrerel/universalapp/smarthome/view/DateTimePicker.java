package com.evrerel.universalapp.smarthome.view;

import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Year, month, day, hour and minute wheels driven by a Calendar.
 */
public class DateTimePicker extends LinearLayout {

    private Calendar calendar;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    protected DateTimePicker() {
        super(null);
    }

    private void initPickers() {
        // Months are shown as 1 to 12, while Calendar.MONTH counts from 0. The +1 below bridges
        // the two.
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setWrapSelectorWheel(true);
        dayPicker.setMinValue(1);
        // The day range follows the calendar's month. For example, February 2024 gives 1 to 29.
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        dayPicker.setWrapSelectorWheel(true);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setWrapSelectorWheel(true);
        // Years run from 1900 to 20 past the calendar year and do not wrap. Minutes do not wrap
        // either.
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

    public void updateDisplay(long scheduleTime, String datetimeType) {
        // A time of zero or below leaves the pickers on their earlier values.
        if (scheduleTime > 0) {
            calendar.setTimeInMillis(scheduleTime);
            initPickers();
        }
        // "date" hides the time wheels. "time" shows all five. "singletime" shows only hour and
        // minute. Any other value shows the date and hour but not the minute.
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
            // Returns early so the date wheels stay hidden.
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
    }

    public interface DateChangedListener {
    }
}
