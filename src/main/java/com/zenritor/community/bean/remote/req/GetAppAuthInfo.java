/*
 * Request without fields; only its ApiUrls path is supplied.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class GetAppAuthInfo extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.belvilorAppAuthUrl;
    }

}
