package com.evrerel.universalapp.smarthome.http.model;

/**
 * A device as the security-service request names it.
 */
public class AnFangDeviceInfo implements java.io.Serializable {
    private String deviceId;
    private String deviceType;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
