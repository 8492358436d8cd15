/*
 * Callback interface through which a DeviceModel is handed to getDeviceModel.
 */
package com.evrerel.universalapp.smarthome.http.model.listener;

import com.evrerel.universalapp.smarthome.model.DeviceModel;

public interface DeviceModelListener {
    void getDeviceModel(DeviceModel device);

}
