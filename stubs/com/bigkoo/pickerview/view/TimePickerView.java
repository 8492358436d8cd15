// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): wheels for the chosen parts
// of a date and time, kept within the range; every change goes to the OnTimeSelectChangeListener
// and submit hands the date to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bigkoo.pickerview.builder.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final WheelPicker[] wheelOf = new WheelPicker[6];
    private final int[] first = new int[6];
    private final Calendar current = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < 6; i++) {
            if (options.type.length > i && options.type[i]) {
                final WheelPicker wheel = addWheel();
                final int field = i;
                wheel.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
                    @Override
                    public void onWheelScrolled(int offset) {
                    }

                    @Override
                    public void onWheelSelected(int position) {
                        set(field, first[field] + position);
                    }

                    @Override
                    public void onWheelScrollStateChanged(int state) {
                    }
                });
                wheelOf[i] = wheel;
            }
        }
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        current.setTimeInMillis(date.getTimeInMillis());
        clamp();
        refresh();
    }

    private void set(int field, int value) {
        if (field == 1) {
            value -= 1;
        }
        // a shorter month keeps the last day
        if (field == 0 || field == 1) {
            int day = current.get(Calendar.DAY_OF_MONTH);
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(FIELDS[field], value);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            current.set(FIELDS[field], value);
        }
        clamp();
        refresh();
        if (options.timeSelectChangeListener != null) {
            options.timeSelectChangeListener.onTimeSelectChanged(current.getTime());
        }
    }

    private void clamp() {
        if (options.startDate != null && current.before(options.startDate)) {
            current.setTimeInMillis(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null && current.after(options.endDate)) {
            current.setTimeInMillis(options.endDate.getTimeInMillis());
        }
    }

    private void refresh() {
        int startYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        int endYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
        int[][] ranges = {{startYear, endYear}, {1, 12}, {1, current.getActualMaximum(Calendar.DAY_OF_MONTH)},
                {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            if (wheelOf[i] == null) {
                continue;
            }
            first[i] = ranges[i][0];
            List<String> items = new ArrayList<>();
            for (int v = ranges[i][0]; v <= ranges[i][1]; v++) {
                items.add((i == 0 || v >= 10 ? String.valueOf(v) : "0" + v) + options.labels[i]);
            }
            wheelOf[i].setData(items);
            int value = current.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            wheelOf[i].setSelectedItemPosition(value - first[i]);
        }
    }

    @Override
    public void returnData(View submit) {
        if (options.timeSelectListener != null) {
            Date date = current.getTime();
            options.timeSelectListener.onTimeSelect(date, submit);
        }
    }
}
