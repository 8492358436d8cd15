/*
 * Field-less request that supplies only its path, taken from ApiUrls.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class AddSceneReq extends BaseReq {


    @Override
    public String getPath() {
        return ApiUrls.homeGuardSceneAddUrl;
    }
}
