/*
 * Declares no fields of its own and only names ApiUrls.searchPayTypeUrl as its path.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class PayWayReq extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.searchPayTypeUrl;
    }
}
