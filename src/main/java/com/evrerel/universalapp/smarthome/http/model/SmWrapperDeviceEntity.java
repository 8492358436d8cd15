/*
 * Wraps one SmartHomeDevice on top of SmBaseEntity; it is read through getDeviceInfo and written
 * through setDevice.
 */
package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

public class SmWrapperDeviceEntity extends SmBaseEntity {

    private SmartHomeDevice device;

    public SmartHomeDevice getDeviceInfo() {
        return device;
    }

    public void setDevice(SmartHomeDevice device) {
        this.device = device;
    }
}
