/*
 * Request that assigns a device to a room of a house, sent to the space path that updates a
 * device's room. Fields are write-only through void setters, so they cannot be chained.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class MyHomeBindDeviceReq extends BaseReq {

    private String communityUuid;
    private String deviceId;
    private String deviceType;
    /**
     * House and room ids are longs while community id and platform id are strings; unset longs
     * stay 0 and unset strings stay null.
     */
    private long houseUuid;
    private String mobile;
    private String platformId;
    private long roomUuid;


    @Override
    public String getPath() {
        return ApiUrls.spaceUpdateDeviceBelongRoomUrl;
    }

    public void setCommunityUuid(String communityUuid) {
        this.communityUuid = communityUuid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setHouseUuid(long houseUuid) {
        this.houseUuid = houseUuid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public void setRoomUuid(long roomUuid) {
        this.roomUuid = roomUuid;
    }
}
