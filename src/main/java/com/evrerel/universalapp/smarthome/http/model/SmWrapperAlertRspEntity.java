/*
 * Wraps a list of DeviceHistoryInfo records under the name alerts on top of SmBaseEntity;
 * SmWrapperHistoryRspEntity holds the same element type under readings.
 */
package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;

import java.util.List;

public class SmWrapperAlertRspEntity extends SmBaseEntity {

    private List<DeviceHistoryInfo> alerts;

    public List<DeviceHistoryInfo> getAlerts() {
        return alerts;
    }

    public void setAlerts(List<DeviceHistoryInfo> alerts) {
        this.alerts = alerts;
    }
}
