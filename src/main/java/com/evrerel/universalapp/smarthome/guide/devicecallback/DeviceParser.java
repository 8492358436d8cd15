/*
 * Contract for turning an array of device strings into SmartHomeDevice objects.
 */
package com.evrerel.universalapp.smarthome.guide.devicecallback;

import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.List;

public interface DeviceParser {

    List<SmartHomeDevice> parseDevices(String[] device);

}
