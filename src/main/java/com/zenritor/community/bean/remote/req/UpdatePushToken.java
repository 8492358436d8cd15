/*
 * Request that registers the device's push token at ApiUrls.updatePushTokenUrl, together with a
 * fixed device type.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class UpdatePushToken extends BaseReq {

    private String pushToken;

    /**
     * Starts as "1" and has no setter, so every instance sends that value.
     */
    private String deviceType = "1";

    @Override
    public String getPath() {
        return ApiUrls.updatePushTokenUrl;
    }

    public String getPushToken() {
        return pushToken;
    }

    /**
     * Returns this so the setter can be chained while the request is built.
     */
    public UpdatePushToken setPushToken(String pushToken) {
        this.pushToken = pushToken;
        return this;
    }
}
