/*
 * Request for home guard scenes recommended for one house, identified by the string houseUuid;
 * getPath returns that recommend endpoint path.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class GetRecommendSceneReq extends BaseReq {

    private String houseUuid;

    public String getHouseUuid() {
        return houseUuid;
    }

    @Override
    public String getPath() {
        return ApiUrls.homeGuardRecommendByHouseUuidUrl;
    }

    public void setHouseUuid(String houseUuid) {
        this.houseUuid = houseUuid;
    }

}
