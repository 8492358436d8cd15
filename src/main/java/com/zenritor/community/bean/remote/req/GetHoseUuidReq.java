/*
 * Request carrying a mobile number for the home guard endpoint that creates or looks up a house
 * UUID; getPath names that endpoint.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class GetHoseUuidReq extends BaseReq {

    private String mobile;

    public String getMobile() {
        return mobile;
    }

    @Override
    public String getPath() {
        return ApiUrls.homeGuardCreateOrGetHouseUuidUrl;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
