/*
 * View contract for showing a parsed device list and toggling a loading indicator.
 */
package com.evrerel.universalapp.smarthome.guide.devicecallback;

import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.List;

public interface DeviceListView {

    void showDevices(List<SmartHomeDevice> devices);

    void showLoading12();

    void hideLoading();

}
