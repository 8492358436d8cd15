/*
 * Shows a list of SmartHomeDevice entries and, through LoadingView, can hide loading.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.List;

public interface SmartHomeDeviceView extends LoadingView {
    void showSmartHomeDevices(List<SmartHomeDevice> devices);
}
