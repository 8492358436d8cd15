/*
 * Request that binds a device to a house for house security, carrying device id and type, the
 * owner's mobile and a numeric platform id.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

import com.zenritor.community.Community;

public class HouseSecurityBindDeviceReq extends BaseReq {

    private String deviceId;
    private String deviceType;
    private String mobile;
    private int platformId;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public String getPath() {
        // Reads the base URL from the Community singleton on each call, so a changed base URL
        // shows up in later calls; the ApiUrls constant is appended with no separator added.
        return Community.getInstance().getBaseUrl() + ApiUrls.bindDeviceToHouseUrl;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }
}
