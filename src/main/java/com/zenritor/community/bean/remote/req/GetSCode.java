/*
 * Request asking the generate code endpoint for a code tied to a mobile number.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class GetSCode extends BaseReq {

    private String mobile;

    /**
     * Only this setter returns this for chaining; setVerifycode returns void, so it must be a
     * separate statement.
     */
    public GetSCode setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    private String verifycode;


    public String getMobile() {
        return mobile;
    }

    @Override
    public String getPath() {
        return ApiUrls.generateCodeUrl;
    }

    public String getVerifycode() {
        return verifycode;
    }

    public void setVerifycode(String verifycode) {
        this.verifycode = verifycode;
    }
}
