/*
 * Wheel of whole numbers from 0 to 1000 in which each item's position equals its value, so a
 * number is selected by using it as a position. It starts on the clock's current minute, which is
 * between 0 and 59. getCurrentMinute reads what the wheel shows now. getSelectedMinute returns the
 * last value set in code or at construction, which scrolling does not change.
 */
package com.evrerel.universalapp.smarthome.view;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelCountPicker extends WheelPicker {
    private int selectedMinute;

    public WheelCountPicker(Context context) {
        this(context, null);
    }

    public WheelCountPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<Integer> data = new ArrayList<>();
        for (int i = 0; i <= 1000; i++) {
            data.add(Integer.valueOf(i));
        }
        super.setData(data);
        selectedMinute = Calendar.getInstance().get(Calendar.MINUTE);
        updateSelection();
    }

    private void updateSelection() {
        setSelectedItemPosition(selectedMinute);
    }

    public int getCurrentMinute() {
        return Integer.valueOf(String.valueOf(getData().get(getCurrentItemPosition())));
    }

    public int getSelectedMinute() {
        return selectedMinute;
    }

    @Override
    public void setData(List data) {
        // Throws so that the 0 to 1000 list, where position equals value, cannot be replaced.
        throw new UnsupportedOperationException("You can not invoke setData in WheelMonthPicker");
    }

    public void setSelectedMinute(int minute) {
        this.selectedMinute = minute;
        updateSelection();
    }
}
