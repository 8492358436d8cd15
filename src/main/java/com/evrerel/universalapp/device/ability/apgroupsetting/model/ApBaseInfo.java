package com.evrerel.universalapp.device.ability.apgroupsetting.model;

/**
 * Basic information of an access point.
 */
public class ApBaseInfo implements java.io.Serializable {
    private String deviceModel;

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }
}
