/*
 * Request holding one mobile number, filled in through a setter that returns this for chaining.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class GetHealthCodeReq extends BaseReq {
    private String mobile;

    @Override
    public String getPath() {
        return ApiUrls.userHealthInfoUrl;
    }

    public GetHealthCodeReq setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }
}
