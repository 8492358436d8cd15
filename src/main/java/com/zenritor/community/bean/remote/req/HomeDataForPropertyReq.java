/*
 * Parameterless request that supplies the home data for property endpoint path.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class HomeDataForPropertyReq extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.homeDataForPropertyUrl;
    }
}
