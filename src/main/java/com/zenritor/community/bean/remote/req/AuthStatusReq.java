/*
 * Request with no fields, identified to callers solely by its ApiUrls path.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class AuthStatusReq extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.rcsAuthStatusUrl;
    }
}
