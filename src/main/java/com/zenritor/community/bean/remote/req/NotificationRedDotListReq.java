/*
 * Declares no fields of its own and only names ApiUrls.redDotListUrl as its path.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class NotificationRedDotListReq extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.redDotListUrl;
    }
}
