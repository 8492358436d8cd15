/*
 * Request to ApiUrls.searchDeviceListUrl that filters by an int identity and a String typeStr,
 * both set through chainable setters and never read back here.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class SearchDeviceListReq extends BaseReq {

    /**
     * Defaults to 0 if setIdentity is not called.
     */
    private int identity;
    private String typeStr;

    @Override
    public String getPath() {
        return ApiUrls.searchDeviceListUrl;
    }

    public SearchDeviceListReq setIdentity(int identity) {
        this.identity = identity;
        return this;
    }

    public SearchDeviceListReq setTypeStr(String typeStr) {
        this.typeStr = typeStr;
        return this;
    }

}
