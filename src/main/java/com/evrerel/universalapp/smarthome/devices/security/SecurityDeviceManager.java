/*
 * Data and lifecycle operations the security screen relies on: start and stop, refresh, property
 * writes and device lookup.
 */
package com.evrerel.universalapp.smarthome.devices.security;

import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

public interface SecurityDeviceManager {

    void onStart();

    void onStop();

    void refreshDevice(String deviceId);

    void setDeviceProperty(String deviceId, String proName, String proVaue);

    SmartHomeDevice getDevice(String deviceId);
}
