/*
 * Parameterless request that supplies the door open type endpoint path.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class GetOpenTypeReq extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.doorOpenTypeUrl;
    }

}
