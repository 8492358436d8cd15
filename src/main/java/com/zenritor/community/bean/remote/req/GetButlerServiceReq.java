/*
 * Request carrying a province string through a plain getter and setter; an unset province is null
 * and omitted from the JSON.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class GetButlerServiceReq extends BaseReq {
    private  String province;
    @Override
    public String getPath() {
        return ApiUrls.homeGuardCustomizationInfoUrl;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
