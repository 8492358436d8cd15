/*
 * Request for the home guard scene list of one house, given by its string houseUuid.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class GetSceneListReq extends BaseReq {

    private String houseUuid;

    public String getHouseUuid() {
        return houseUuid;
    }

    @Override
    public String getPath() {
        return ApiUrls.homeGuardSceneListUrl;
    }

    public void setHouseUuid(String houseUuid) {
        this.houseUuid = houseUuid;
    }

}
