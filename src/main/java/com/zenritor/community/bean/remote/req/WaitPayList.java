/*
 * Request with no fields, sent to ApiUrls.searchWaitUrl.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class WaitPayList extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.searchWaitUrl;
    }

}
