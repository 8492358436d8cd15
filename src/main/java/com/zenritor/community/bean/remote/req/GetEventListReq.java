/*
 * Request with no fields, so it serializes to an empty JSON object.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

//功能：获取操作记录
public class GetEventListReq extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.robotEventListUrl;
    }

}
