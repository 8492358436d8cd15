/*
 * Bodiless request; toMap on it yields an empty map, and only getPath matters.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class DiscoveryAuthorityReq  extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.HOME_DISCOVERY_DATA;
    }

}
