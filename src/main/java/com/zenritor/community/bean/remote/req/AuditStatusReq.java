/*
 * Bodiless request; subclassing BaseReq gives it serialization, and it adds only its path.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class AuditStatusReq extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.ifHouseUnderReviewUrl;
    }

}
