/*
 * Field-less request that only reports its path from ApiUrls.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class GetContactAddressListReq  extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.robotContactAddressListUrl;
    }
}
