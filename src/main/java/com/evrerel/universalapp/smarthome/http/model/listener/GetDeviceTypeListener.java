/*
 * Callback interface receiving a device type together with its device id.
 */
package com.evrerel.universalapp.smarthome.http.model.listener;

public interface GetDeviceTypeListener {
    void getDeviceType(String deviceType, String deviceId);
}
