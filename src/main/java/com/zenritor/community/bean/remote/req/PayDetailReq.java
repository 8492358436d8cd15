/*
 * Request to ApiUrls.selectWaitUrl carrying one month String, with a getter and a setter that
 * returns this for chaining.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class PayDetailReq extends BaseReq {

    private String month;

    public String getMonth() {
        return month;
    }

    @Override
    public String getPath() {
        return ApiUrls.selectWaitUrl;
    }

    public PayDetailReq setMonth(String month) {
        this.month = month;
        return this;
    }

}
