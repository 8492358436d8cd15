/*
 * Bodiless request that supplies only its path from ApiUrls.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class GetFaceUserInfo extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.facePhotoShowUrl;
    }

}
