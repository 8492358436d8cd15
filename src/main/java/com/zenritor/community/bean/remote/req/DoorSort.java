/*
 * Request carrying door UUIDs as a single String rather than a list; any joining into that string
 * is left to the caller.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class DoorSort extends BaseReq {
    private String doorUuids;

    public String getDoorUuids() {
        return doorUuids;
    }

    @Override
    public String getPath() {
        return ApiUrls.doorSortUrl;
    }

    public DoorSort setDoorUuids(String doorUuids) {
        this.doorUuids = doorUuids;
        return this;
    }
}
