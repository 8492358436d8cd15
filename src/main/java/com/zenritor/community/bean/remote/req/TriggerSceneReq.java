/*
 * Request to ApiUrls.homeGuardTriggerManualUrl carrying one uuid String, with a plain getter and
 * setter.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class TriggerSceneReq extends BaseReq {

    private String uuid;

    @Override
    public String getPath() {
        return ApiUrls.homeGuardTriggerManualUrl;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
