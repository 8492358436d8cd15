/*
 * Request with no body fields; it only supplies its path from ApiUrls.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class AnFangStatus extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.securitySubscribeStateUrl;
    }

}
