/*
 * Request without fields; only its path from ApiUrls is supplied.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class GetCloudTalkMobileReq extends BaseReq {

    @Override
    public String getPath() {
        return ApiUrls.intercomMobilesUrl;
    }

}
