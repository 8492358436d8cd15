/*
 * Serializable holder for three strings, a device type id, a package name and a type, each with a
 * plain getter and setter and no checks; all three are null until set.
 */
package com.evrerel.universalapp.smarthome.http.model;

import java.io.Serializable;

public class HardwarePluginInfo implements Serializable {

    private String deviceTypeId;
    private String packageName;
    private String type;

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getType() {
        return type;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setType(String type) {
        this.type = type;
    }
}
