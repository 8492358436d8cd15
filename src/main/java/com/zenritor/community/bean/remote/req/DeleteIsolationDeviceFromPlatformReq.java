/*
 * Request with an isolation UUID and a device ID, sent under the same two key names that
 * BindIsolationDeviceReq uses for those values; the long UUID is sent as 0 if never set.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

//功能：删除共享的设备
public class DeleteIsolationDeviceFromPlatformReq extends BaseReq {

    private long isolateUuid;

    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public long getIsolateUuid() {
        return isolateUuid;
    }

    @Override
    public String getPath() {
        return ApiUrls.EPIDEMIC_ISOLATE_DEVICE_DELETE_PATH;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIsolateUuid(long isolateUuid) {
        this.isolateUuid = isolateUuid;
    }

}
