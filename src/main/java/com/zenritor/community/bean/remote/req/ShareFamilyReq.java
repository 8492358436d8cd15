/*
 * Request to ApiUrls.shareDeviceFamilyUrl carrying one device id string, did, with a plain getter
 * and setter.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class ShareFamilyReq extends BaseReq {
    private String did;

    public String getDid() {
        return did;
    }

    @Override
    public String getPath() {
        return ApiUrls.shareDeviceFamilyUrl;
    }

    public void setDid(String did) {
        this.did = did;
    }

}
