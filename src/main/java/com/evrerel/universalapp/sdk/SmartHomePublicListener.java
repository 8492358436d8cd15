/*
 * Callback that receives a list of SmartHomeDevice objects through onGetDeviceList.
 */
package com.evrerel.universalapp.sdk;

import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.List;

public interface SmartHomePublicListener {
    void onGetDeviceList(List<SmartHomeDevice> smartHomeDeviceList);
}
