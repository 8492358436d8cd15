/*
 * Request carrying a device ID string; unlike every other request here, its path is built by
 * prefixing the base URL from the Community singleton.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

import com.zenritor.community.Community;

public class AiHouseWarms extends BaseReq {
    public String deviceIds;

    public String getDeviceIds() {
        return deviceIds;
    }

    @Override
    public String getPath() {
        return Community.getInstance().getBaseUrl() + ApiUrls.aiHouseDeviceWarmsUrl;
    }

    public void setDeviceIds(String deviceIds) {
        this.deviceIds = deviceIds;
    }
}
