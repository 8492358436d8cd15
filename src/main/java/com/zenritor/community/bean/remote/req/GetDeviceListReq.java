/*
 * Request with one type string, set through a setter that returns this; there is no getter, so
 * only serialization reads it.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class GetDeviceListReq  extends BaseReq {
    private String typeStr;

    @Override
    public String getPath() {
        return ApiUrls.doorDeviceListUrl;
    }

    public GetDeviceListReq setTypeStr(String typeStr) {
        this.typeStr = typeStr;
        return this;
    }
}
