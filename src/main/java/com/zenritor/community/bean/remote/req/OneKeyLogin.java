/*
 * Login request to ApiUrls.appLoginUrl built from a token and a push token, both set through
 * setters that return this for chaining, alongside two fixed fields.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class OneKeyLogin extends BaseReq {

    /**
     * Fixed at construction and never reassigned, because no setter exists.
     */
    private String from = "yjdl";

    /**
     * Also fixed with no setter, and stored as the text "1" rather than a number.
     */
    private String deviceType = "1";

    public String getPushToken() {
        return pushToken;
    }

    public OneKeyLogin setPushToken(String pushToken) {
        this.pushToken = pushToken;
        return this;
    }

    private String pushToken;


    @Override
    public String getPath() {
        return ApiUrls.appLoginUrl;
    }

    public String getToken() {
        return token;
    }

    public OneKeyLogin setToken(String token) {
        this.token = token;
        return this;
    }

    private String token;

}
