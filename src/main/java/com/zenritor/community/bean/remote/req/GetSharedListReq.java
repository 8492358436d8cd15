/*
 * Request listing who a device has been shared with, naming the device by the string did.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class GetSharedListReq extends BaseReq {

    private String did;

    public String getDid() {
        return did;
    }

    @Override
    public String getPath() {
        return ApiUrls.shareDeviceShareToListUrl;
    }

    public void setDid(String did) {
        this.did = did;
    }
}
