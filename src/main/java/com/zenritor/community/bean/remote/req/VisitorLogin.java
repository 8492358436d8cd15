/*
 * Request that logs a visitor in by mobile number at ApiUrls.visitorLoginUrl.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class VisitorLogin extends BaseReq {
    private String mobile;

    @Override
    public String getPath() {
        return ApiUrls.visitorLoginUrl;
    }

    /**
     * Chainable setter. No getter is declared, so mobile is only read by whatever serializes the
     * request.
     */
    public VisitorLogin setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }
}
