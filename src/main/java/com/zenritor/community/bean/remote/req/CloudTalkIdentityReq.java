/*
 * Field-less request; only its ApiUrls path distinguishes it from other requests.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class CloudTalkIdentityReq extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.intercomInitPageUrl;
    }

}
