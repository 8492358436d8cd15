/*
 * Callback that receives a device's new state together with the device it belongs to.
 */
package com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control;

import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

public interface DeviceStateListener {
    void onDeviceStateChanged(SmartHomeConstant.DeviceState state, SmartHomeDevice device);
}
