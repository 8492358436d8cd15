/*
 * Request with no fields; BaseReq serializes it to an empty JSON object.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class DependentInfoReq  extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.accompanyingGetUrl;
    }

}
