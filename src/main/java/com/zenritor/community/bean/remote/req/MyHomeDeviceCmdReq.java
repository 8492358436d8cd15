/*
 * Request that sends a device command to ApiUrls.deviceSendTotalCmdUrl, carrying a device id, an
 * open flag and a product id, each filled in through a setter.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class MyHomeDeviceCmdReq extends BaseReq {
    private String deviceId;
    /**
     * Held as a String, not a boolean, so callers pass the exact text the endpoint expects.
     */
    private String isOpen;
    private String andlinkProductId;
    @Override
    public String getPath() {
        return ApiUrls.deviceSendTotalCmdUrl;
    }

    public void setAndlinkProductId(String andlinkProductId) {
        this.andlinkProductId = andlinkProductId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }
}
