/*
 * Request for the service list whose version field is forced inside toMap before BaseReq builds
 * the map.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

import java.util.HashMap;

public class GetServiceList extends BaseReq {

    private String version;

    {
        // Holds "0" only until the first toMap call overwrites it.
        version = "0";
    }

    @Override
    public String getPath() {
        return ApiUrls.serviceListUrl;
    }

    // The version sent with the request is always "1".
    @Override
    public HashMap<String, String> toMap() {
        version = "1";
        return super.toMap();
    }
}
