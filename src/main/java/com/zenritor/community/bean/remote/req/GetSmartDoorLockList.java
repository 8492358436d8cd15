/*
 * Request for the smart door lock list of the user given by a mobile number.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class GetSmartDoorLockList extends BaseReq {

    private String mobile;


    public String getMobile() {
        return mobile;
    }

    @Override
    public String getPath() {
        return ApiUrls.smartDoorListUrl;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
