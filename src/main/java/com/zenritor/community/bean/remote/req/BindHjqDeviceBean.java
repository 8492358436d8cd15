/*
 * Plain holder pairing a product ID with a device ID; unlike the request classes beside it, it
 * does not extend BaseReq and has no path, so it has no toJson or toMap of its own.
 */
package com.zenritor.community.bean.remote.req;

public class BindHjqDeviceBean {
    private String andlinkProductId;

    private String deviceId;


    public BindHjqDeviceBean(String andlinkProductId, String deviceId) {
        this.andlinkProductId = andlinkProductId;
        this.deviceId = deviceId;

    }

    public String getAndlinkProductId() {
        return andlinkProductId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setAndlinkProductId(String andlinkProductId) {
        this.andlinkProductId = andlinkProductId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
