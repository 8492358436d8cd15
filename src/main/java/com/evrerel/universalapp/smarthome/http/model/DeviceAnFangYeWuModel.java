package com.evrerel.universalapp.smarthome.http.model;

import java.util.List;

/**
 * Security services of a device: how many are open or not, and the offers.
 */
public class DeviceAnFangYeWuModel implements java.io.Serializable {
    private String deviceId;
    private int openCount;
    private int notOpenCount;
    private List<HardwareBannerModel> serviceInfo;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getOpenCount() {
        return openCount;
    }

    public void setOpenCount(int openCount) {
        this.openCount = openCount;
    }

    public int getNotOpenCount() {
        return notOpenCount;
    }

    public void setNotOpenCount(int notOpenCount) {
        this.notOpenCount = notOpenCount;
    }

    public List<HardwareBannerModel> getServiceInfo() {
        return serviceInfo;
    }

    public void setServiceInfo(List<HardwareBannerModel> serviceInfo) {
        this.serviceInfo = serviceInfo;
    }
}
