/*
 * Request to ApiUrls.addrListUrl carrying one community name as the search text, with a getter and
 * a chainable setter.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class SearchReq extends BaseReq {

    private String communityName;

    public String getCommunityName() {
        return communityName;
    }

    @Override
    public String getPath() {
        return ApiUrls.addrListUrl;
    }

    public SearchReq setCommunityName(String communityName) {
        this.communityName = communityName;
        return this;
    }

}
