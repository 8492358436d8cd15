/*
 * Bodiless request that returns the same ApiUrls path as GetAddressList.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class BindDeviceReq extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.addrListUrl;
    }

}
