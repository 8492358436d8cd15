/*
 * Parameterless request that supplies the path for the user's own info.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class GetUserInfo extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.myInfoUrl;
    }

}
