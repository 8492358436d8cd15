/*
 * Request for the device list of one isolation record, keyed by a numeric isolateUuid that stays 0
 * until setIsolateUuid is called.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class GetIsolationDeviceReq extends BaseReq {

    private long isolateUuid;

    public long getIsolateUuid() {
        return isolateUuid;
    }

    @Override
    public String getPath() {
        return ApiUrls.epidemicIsolateDeviceListUrl;
    }

    public void setIsolateUuid(long isolateUuid) {
        this.isolateUuid = isolateUuid;
    }

}
