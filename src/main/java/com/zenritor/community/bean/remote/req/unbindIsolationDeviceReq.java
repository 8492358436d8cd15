/*
 * Request that sends a device id and a mobile number to ApiUrls.aiHouseUnbindDeviceUrl. The caller
 * sets both fields through plain setters, and getPath picks the endpoint.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class unbindIsolationDeviceReq extends BaseReq {
    private String deviceId;

    private String mobile;

    public String getDeviceId() {
        return deviceId;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Fixed path. The body is only deviceId and mobile, plus whatever BaseReq contributes.
     */
    @Override
    public String getPath() {
        return ApiUrls.aiHouseUnbindDeviceUrl;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
