/*
 * Request carrying one service code string through a plain getter and setter; left unset, it is
 * null and Gson omits it.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class GetDoorList extends BaseReq {
    private String serviceCode;
    @Override
    public String getPath() {
        return ApiUrls.doorListUrl;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }
}
