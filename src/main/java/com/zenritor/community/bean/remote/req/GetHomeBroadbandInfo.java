/*
 * Request carrying a province string, set by a chainable setter and read back by a plain getter;
 * null is dropped by Gson.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class GetHomeBroadbandInfo extends BaseReq {
    private String province;

    @Override
    public String getPath() {
        return ApiUrls.adslVerificationUrl;
    }

    public String getProvince() {
        return province;
    }

    public GetHomeBroadbandInfo setProvince(String province) {
        this.province = province;
        return this;
    }
}
