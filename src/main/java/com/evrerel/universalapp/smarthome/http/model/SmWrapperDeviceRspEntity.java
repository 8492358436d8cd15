/*
 * Wraps a list of SmartHomeDevice under devices on top of SmBaseEntity, with a plain getter and
 * setter that pass the list reference through without copying.
 */
package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.List;

public class SmWrapperDeviceRspEntity extends SmBaseEntity {
    private List<SmartHomeDevice> devices;

    public List<SmartHomeDevice> getDevices() {
        return devices;
    }

    public void setDevices(List<SmartHomeDevice> devices) {
        this.devices = devices;
    }
}
