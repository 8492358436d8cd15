package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

/**
 * Turns a scene of the home on (status 1) or off (0).
 */
public class UpdateSceneReq extends BaseReq {
    private String uuid;
    private int status;

    @Override
    public String getPath() {
        return ApiUrls.homeGuardSceneUpdateUrl;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
