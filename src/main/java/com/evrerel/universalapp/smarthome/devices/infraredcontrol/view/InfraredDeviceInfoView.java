/*
 * Shows a brand name and a device type as strings, and inherits hideLoading.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

public interface InfraredDeviceInfoView extends LoadingView {
    void showBrandName(String brandName);
    void showDeviceType(String deviceType);
}
