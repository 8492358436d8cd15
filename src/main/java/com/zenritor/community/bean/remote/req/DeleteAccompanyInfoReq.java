/*
 * Request holding one long UUID with a chainable setter; an unset UUID is serialized as 0.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

//功能：删除陪护人信息
public class DeleteAccompanyInfoReq extends BaseReq {
    private long uuid;

    @Override
    public String getPath() {
        return ApiUrls.accompanyingDelUrl;
    }

    public DeleteAccompanyInfoReq setUuid(long uuid) {
        this.uuid = uuid;
        return this;
    }
}
