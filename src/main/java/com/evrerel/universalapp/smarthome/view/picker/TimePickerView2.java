package com.evrerel.universalapp.smarthome.view.picker;

public class TimePickerView2 {
}
