/*
 * Wheel of minutes 0 to 59 in which position equals minute, opened on the current minute.
 * getCurrentMinute reads the item under the wheel now. getSelectedMinute returns only the value
 * last given to setSelectedMinute or set at construction.
 */
package com.evrerel.universalapp.smarthome.view;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelMinutePicker extends WheelPicker {
    private int selectedMinute;

    public WheelMinutePicker(Context context) {
        this(context, null);
    }

    public WheelMinutePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<Integer> data = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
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
        // Throws so that the 60-entry list, which position-based selection relies on, cannot be
        // replaced.
        throw new UnsupportedOperationException("You can not invoke setData in WheelMonthPicker");
    }

    public void setSelectedMinute(int minute) {
        this.selectedMinute = minute;
        updateSelection();
    }
}
