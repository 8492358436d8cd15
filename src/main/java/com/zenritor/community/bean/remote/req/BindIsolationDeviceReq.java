/*
 * Request carrying one device's details (ID, type, location, name, serial number, share flag and
 * security ID) together with a numeric isolation UUID. Every field is private with a plain getter
 * and setter, and BaseReq's Gson serialization writes them under their field names, so renaming a
 * field changes the key that is sent.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class BindIsolationDeviceReq extends BaseReq {
    /**
     * Primitive long, so an unset value is serialized as 0 rather than omitted.
     */
    private long isolateUuid;
    private String deviceId;
    private String deviceType;
    private String deviceLocation;
    private String deviceName;
    private String deviceSn;
    /**
     * 是否共享
     */
    private String isShare;

    private String securityId;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceLocation() {
        return deviceLocation;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getIsShare() {
        return isShare;
    }

    public long getIsolateUuid() {
        return isolateUuid;
    }

    @Override
    public String getPath() {
        return ApiUrls.epidemicIsolateDeviceAddUrl;
    }

    public String getSecurityId() {
        return securityId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceLocation(String deviceLocation) {
        this.deviceLocation = deviceLocation;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public void setIsolateUuid(long isolateUuid) {
        this.isolateUuid = isolateUuid;
    }

    public void setSecurityId(String securityId) {
        this.securityId = securityId;
    }
}
