/*
 * Request to ApiUrls.spaceHouseEnvInfoUrl carrying one house id as a String, unlike the long house
 * id in MyHomeSpaceListReq.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class MyHomeHouseStateReq extends BaseReq {
    private String houseUuid;

    @Override
    public String getPath() {
        return ApiUrls.spaceHouseEnvInfoUrl;
    }

    public void setHouseUuid(String houseUuid) {
        this.houseUuid = houseUuid;
    }
}
