// Stand-in for Android-PickerView (not served): the time shown by the wheels, on every change.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
