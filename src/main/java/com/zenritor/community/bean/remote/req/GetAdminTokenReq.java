/*
 * Request with no fields whose whole content is its ApiUrls path.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class GetAdminTokenReq extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.rcsAdminTokenUrl;
    }

}
