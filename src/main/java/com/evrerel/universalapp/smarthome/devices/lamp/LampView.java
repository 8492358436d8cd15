/*
 * Display operations for the lamp screen; most take a DeviceState so the power button, status
 * tips, state image and control visibility can be redrawn for on, off or offline.
 */
package com.evrerel.universalapp.smarthome.devices.lamp;

import com.evrerel.universalapp.smarthome.model.SmartHomeConstant.DeviceState;

public interface LampView {

    void updatePowerButton(DeviceState deviceState);

    void updateStatusTips(DeviceState deviceState, String message);

    void setColorTempValue(Long value);

    void onPowerChanged(boolean isOn);

    void updateViewVisibility(DeviceState deviceState);

    void setBrightnessValue(Long value);

    void updateStateImage(DeviceState deviceState);

    void refreshUi();
}
