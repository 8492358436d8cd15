/*
 * Callback interface through which one SmartHomeDevice is handed to onGetDevice.
 */
package com.evrerel.universalapp.smarthome.http.model.listener;

import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

public interface SmartHomeOneDeviceListener {

    void onGetDevice(SmartHomeDevice smartHomeDevice);

}
