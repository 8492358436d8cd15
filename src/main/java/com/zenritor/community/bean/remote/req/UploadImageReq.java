/*
 * Request with no fields, sent to ApiUrls.picUploadUrl.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class UploadImageReq extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.picUploadUrl;
    }
}
