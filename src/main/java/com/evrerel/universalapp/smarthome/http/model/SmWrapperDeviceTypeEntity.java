/*
 * Holds a list of SmartHomeDeviceType with a lastUpdateTime long and an updated flag, and looks up
 * one type by an id given as text.
 */
package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

import java.util.ArrayList;
import java.util.List;

public class SmWrapperDeviceTypeEntity extends SmBaseEntity {
    private long lastUpdateTime;
    private boolean updated;
    private List<SmartHomeDeviceType> deviceTypes;

    /**
     * Returns the first type whose id, turned into text by String.valueOf, equals typeId. For
     * example, an id of 12 matches "12" but not "012". A null typeId matches nothing, so the
     * method returns null.
     */
    public SmartHomeDeviceType getDeviceType(String typeId) {
        // A null list is first replaced by an empty one, so the method returns null, and
        // getDeviceTypes then returns that empty list.
        if (deviceTypes == null)
            deviceTypes = new ArrayList<>();
        for (SmartHomeDeviceType deviceType : deviceTypes) {
            if (String.valueOf(deviceType.getId()).equals(typeId)) {
                return deviceType;
            }
        }
        return null;
    }

    public List<SmartHomeDeviceType> getDeviceTypes() {
        return deviceTypes;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public boolean isUpdated() {
        return updated;
    }

    public void setDeviceTypes(List<SmartHomeDeviceType> deviceTypes) {
        this.deviceTypes = deviceTypes;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }
}
