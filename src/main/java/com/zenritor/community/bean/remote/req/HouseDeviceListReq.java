/*
 * Parameterless house device list request; getPath builds a full URL from the Community base URL
 * plus the path.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

import com.zenritor.community.Community;

public class HouseDeviceListReq extends BaseReq {

    @Override
    public String getPath() {
        return Community.getInstance().getBaseUrl() + ApiUrls.houseDeviceListUrl;
    }

}
