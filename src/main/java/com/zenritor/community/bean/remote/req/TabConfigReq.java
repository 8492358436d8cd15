package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

/**
 * Declares no fields of its own and only names ApiUrls.myConfigUrl as its path.
 */
public class TabConfigReq extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.myConfigUrl;
    }
}
