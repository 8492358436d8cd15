/*
 * Wraps a list of HyRouter objects under devices on top of SmBaseEntity, the same field name
 * SmWrapperDeviceRspEntity uses for its SmartHomeDevice list.
 */
package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.model.HyRouter;

import java.util.List;

public class SmWrapperHyRouterRspEntity extends SmBaseEntity {
    private List<HyRouter> devices;

    public List<HyRouter> getDevices() {
        return devices;
    }

    public void setDevices(List<HyRouter> devices) {
        this.devices = devices;
    }
}
