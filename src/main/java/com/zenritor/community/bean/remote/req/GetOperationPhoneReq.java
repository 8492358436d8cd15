/*
 * Parameterless request that supplies the path for fetching the robot operation phone.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class GetOperationPhoneReq extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.robotOperationPhoneUrl;
    }

}
