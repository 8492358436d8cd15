/*
 * Result object that adds a device type id, which starts as an empty string rather than null.
 */
package com.evrerel.universalapp.smarthome.model;

public class DeviceTypeResult extends InnerBaseResult {
    private String typeid = "";

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }
}
