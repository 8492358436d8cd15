/*
 * Request for the detail of one epidemic alarm, identified by the numeric id set through setId;
 * getPath gives that endpoint's path.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class GetIsolationDetailReq extends BaseReq {

    private long id;

    public long getId() {
        return id;
    }

    @Override
    public String getPath() {
        return ApiUrls.EPIDEMIC_ALARM_DETAIL_PATH;
    }

    public void setId(long id) {
        this.id = id;
    }
}
