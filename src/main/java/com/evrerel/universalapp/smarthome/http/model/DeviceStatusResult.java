/*
 * Wraps a list of DeviceStatusModel entries; toString delegates to the list, which prints each
 * entry through DeviceStatusModel.toString.
 */
package com.evrerel.universalapp.smarthome.http.model;

import java.util.List;

public class DeviceStatusResult {
    /**
     * Stays null until set, so callers of getMacList must handle null.
     */
    private List<DeviceStatusModel> macList;

    public List<DeviceStatusModel> getMacList() {
        return macList;
    }

    public void setMacList(List<DeviceStatusModel> macList) {
        this.macList = macList;
    }

    @Override
    public String toString() {
        return "DeviceStatusResult{" +
                "macList=" + macList +
                '}';
    }
}
