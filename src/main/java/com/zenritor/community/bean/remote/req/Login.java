/*
 * Login request sent to the sms login path, carrying mobile, code, verification code and push
 * token, with deviceType fixed at "1"; the setters return this so calls chain.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class Login extends BaseReq {

    private String code;
    private String mobile;
    private String pushToken;
    private String verifycode;

    {
        // This initializer runs before the later field declaration in textual order; because that
        // declaration has no initializer of its own, "1" survives, but adding one there would
        // overwrite it.
        deviceType = "1";
    }
    private String deviceType;

    public String getCode() {
        return code;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public String getPath() {
        return ApiUrls.smsLoginUrl;
    }

    public String getPushToken() {
        return pushToken;
    }

    public String getVerifycode() {
        return verifycode;
    }

    public Login setCode(String code) {
        this.code = code;
        return this;
    }

    public Login setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public Login setPushToken(String pushToken) {
        this.pushToken = pushToken;
        return this;
    }

    public Login setVerifycode(String verifycode) {
        this.verifycode = verifycode;
        return this;
    }
}
