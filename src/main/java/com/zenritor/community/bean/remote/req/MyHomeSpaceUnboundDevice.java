/*
 * Request to ApiUrls.aiHouseNotBindSpaceDeviceUrl carrying a mobile number and a query type, both
 * exposed through plain getters and setters.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class MyHomeSpaceUnboundDevice extends BaseReq {

    private String mobile;
    /**
     * Stays 0 when setQueryType is never called, and the class accepts any int.
     */
    private int queryType;

    public String getMobile() {
        return mobile;
    }

    @Override
    public String getPath() {
        return ApiUrls.aiHouseNotBindSpaceDeviceUrl;
    }

    public int getQueryType() {
        return queryType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

}
