/*
 * Parameterless request that supplies the app house authentication path.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class HouseAuthReq extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.houseAuthenticationAppUrl;
    }
}
