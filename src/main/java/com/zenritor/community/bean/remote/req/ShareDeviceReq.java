package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

/**
 * Records a smart-home device shared to other people (their numbers in {@code to}, comma
 * separated) once the SDK share succeeded.
 */
public class ShareDeviceReq extends BaseReq {
    private String did;
    private String deviceName;
    private int deviceType;
    private String to;

    @Override
    public String getPath() {
        return ApiUrls.shareDeviceShareUrl;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
