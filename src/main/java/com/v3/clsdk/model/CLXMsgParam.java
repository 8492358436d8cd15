package com.v3.clsdk.model;

/** Where a request message goes: the camera's device id. */
public class CLXMsgParam {
    private String deviceId;

    public CLXMsgParam(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
