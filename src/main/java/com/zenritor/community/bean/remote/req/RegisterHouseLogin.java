/*
 * Login request to ApiUrls.registHouseLoginUrl built from a mobile number, a code and a push
 * token. Each is set through a setter that returns this, so one chained expression can fill the
 * request.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class RegisterHouseLogin extends BaseReq {

    private String mobile;
    private String code;

    /**
     * Fixed to "1" at construction with no setter, the same value OneKeyLogin uses.
     */
    private String deviceType = "1";

    public String getPushToken() {
        return pushToken;
    }

    public RegisterHouseLogin setPushToken(String pushToken) {
        this.pushToken = pushToken;
        return this;
    }

    /**
     * Left null unless setPushToken is called, since nothing else here assigns it.
     */
    private String pushToken;

    public String getCode() {
        return code;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public String getPath() {
        return ApiUrls.registHouseLoginUrl;
    }

    public RegisterHouseLogin setCode(String code) {
        this.code = code;
        return this;
    }

    public RegisterHouseLogin setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

}
