/*
 * Wraps a list of DeviceHistoryInfo records under the name readings on top of SmBaseEntity, with a
 * plain getter and setter.
 */
package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;

import java.util.List;

public class SmWrapperHistoryRspEntity<T> extends SmBaseEntity {
    private List<DeviceHistoryInfo> readings;

    public List<DeviceHistoryInfo> getReadings() {
        return readings;
    }

    public void setReadings(List<DeviceHistoryInfo> readings) {
        this.readings = readings;
    }
}
