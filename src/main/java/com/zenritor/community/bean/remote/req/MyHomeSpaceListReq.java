/*
 * Request to ApiUrls.spaceTreeListUrl carrying a numeric house id, which stays 0 unless
 * setHouseUuid is called.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class MyHomeSpaceListReq extends BaseReq {
    private long houseUuid;

    @Override
    public String getPath() {
        return ApiUrls.spaceTreeListUrl;
    }

    public void setHouseUuid(long houseUuid) {
        this.houseUuid = houseUuid;
    }
}
