/*
 * Request carrying one int type that is sent as is, 0 when never set, with no check on its range.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class GetAfH5UrlReq extends BaseReq {
    private int type;

    @Override
    public String getPath() {
        return ApiUrls.SECURITY_ANFANGTONG_URL;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
