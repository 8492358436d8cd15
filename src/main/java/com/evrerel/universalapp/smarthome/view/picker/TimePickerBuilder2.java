package com.evrerel.universalapp.smarthome.view.picker;

public interface TimePickerBuilder2 {
}
