/*
 * Serializable set of pairing settings: a timeout, a version, a target DeviceInfo and a send
 * count.
 */
package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;

public class PairDescParam implements Serializable {
    /**
     * Defaults are 3000, 1 and 3, and deviceInfo stays null until setDeviceInfo is called.
     */
    private int timeout = 3000;
    private int version = 1;
    private DeviceInfo deviceInfo;
    private int sendCount = 3;

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getVersion() {
        return version;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setVersion(int version) {
        this.version = version;
    }

}
