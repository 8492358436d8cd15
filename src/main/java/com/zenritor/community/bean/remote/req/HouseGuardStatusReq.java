/*
 * Request for one house's guard status, keyed by string houseUuid; getPath prefixes the Community
 * singleton's base URL, so it yields a full URL rather than a bare path.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

import com.zenritor.community.Community;

public class HouseGuardStatusReq extends BaseReq {

    private String houseUuid;

    public String getHouseUuid() {
        return houseUuid;
    }

    @Override
    public String getPath() {
        return Community.getInstance().getBaseUrl() + ApiUrls.houseGuardStatusUrl;
    }

    public void setHouseUuid(String houseUuid) {
        this.houseUuid = houseUuid;
    }

}
