/*
 * Wraps a list of SmartHomeDeviceCategory under the field deviceCategory on top of SmBaseEntity;
 * the list is public and is also reachable through a getter and setter.
 */
package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceCategory;

import java.util.List;

public class SmWrapperDeviceCategoryEntity extends SmBaseEntity {

    public List<SmartHomeDeviceCategory> deviceCategory;

    public List<SmartHomeDeviceCategory> getDeviceCategory() {
        return deviceCategory;
    }

    public void setDeviceCategory(List<SmartHomeDeviceCategory> deviceCategory) {
        this.deviceCategory = deviceCategory;
    }
}
