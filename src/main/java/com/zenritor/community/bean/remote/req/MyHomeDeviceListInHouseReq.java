/*
 * Request for the devices in one room, pointing at ApiUrls.spaceDeviceByRoomUuidUrl; roomUuid
 * stays 0 until setRoomUuid is called.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class MyHomeDeviceListInHouseReq extends BaseReq {
    private long roomUuid;

    @Override
    public String getPath() {
        return ApiUrls.spaceDeviceByRoomUuidUrl;
    }

    public void setRoomUuid(long roomUuid) {
        this.roomUuid = roomUuid;
    }
}
