/*
 * Request with a mobile number and a numeric UUID; both setters return this so a caller can fill
 * it in one chained expression.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

//功能：查询被陪护人手机号是否存在
public class CheckAccompanyInfoReq  extends BaseReq {
    private String mobile;
    private long uuid;

    @Override
    public String getPath() {
        return ApiUrls.accompanyingCheckUrl;
    }

    public CheckAccompanyInfoReq setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public CheckAccompanyInfoReq setUuid(long uuid) {
        this.uuid = uuid;
        return this;
    }
}
