/*
 * Bodiless request that returns the same ApiUrls path as BindDeviceReq.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class GetAddressList extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.addrListUrl;
    }

}
