/*
 * Request to ApiUrls.ifRegistedUrl carrying one mobile number, with a getter and a setter that
 * returns this for chaining.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class Registered extends BaseReq {
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    @Override
    public String getPath() {
        return ApiUrls.ifRegistedUrl;
    }

    public Registered setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

}
