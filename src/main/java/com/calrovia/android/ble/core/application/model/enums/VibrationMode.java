/*
 * Lists five vibration modes, each holding a fixed integer from 0 to 4, equal to its declaration
 * position, which getValue returns.
 */
package com.calrovia.android.ble.core.application.model.enums;

public enum VibrationMode {

    CONTINUOUS_VIBRATION(0),
    INTERMITTENT_VIBRATION1(1),
    INTERMITTENT_VIBRATION2(2),
    INTERMITTENT_VIBRATION3(3),
    INTERMITTENT_VIBRATION4(4);

    private int vibrationModeValue;

    private VibrationMode(int value) {
        vibrationModeValue = value;
    }

    public int getValue() {
        return vibrationModeValue;
    }

}
