/*
 * Request to ApiUrls.doorOpenUrl naming a device and an int identity, both set through setters
 * that return this for chaining.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class OpenDoor extends BaseReq {
    private String deviceId;
    private int identity;

    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String getPath() {
        return ApiUrls.doorOpenUrl;
    }

    public OpenDoor setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public OpenDoor setIdentity(int identity) {
        this.identity = identity;
        return this;
    }

    /**
     * Starts false, and no method in this class changes it.
     */
    private boolean passRecord = false;

}
