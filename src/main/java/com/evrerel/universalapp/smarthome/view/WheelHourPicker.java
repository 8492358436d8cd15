/*
 * Wheel of hours 0 to 23 in which position equals hour, opened on the current hour of the day.
 * getCurrentHour reads the item under the wheel now. getSelectedHour returns only the value last
 * given to setSelectedHour or set at construction.
 */
package com.evrerel.universalapp.smarthome.view;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelHourPicker extends WheelPicker {
    private int selectedHour;

    public WheelHourPicker(Context context) {
        this(context, null);
    }

    public WheelHourPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<Integer> data = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            data.add(Integer.valueOf(i));
        }
        super.setData(data);
        selectedHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        updateSelection();
    }

    private void updateSelection() {
        setSelectedItemPosition(selectedHour);
    }

    public int getCurrentHour() {
        return Integer.valueOf(String.valueOf(getData().get(getCurrentItemPosition())));
    }

    public int getSelectedHour() {
        return selectedHour;
    }

    @Override
    public void setData(List data) {
        // Throws so that the 24-entry list, which position-based selection relies on, cannot be
        // replaced.
        throw new UnsupportedOperationException("You can not invoke setData in WheelMonthPicker");
    }

    public void setSelectedHour(int hour) {
        this.selectedHour = hour;
        updateSelection();
    }
}
