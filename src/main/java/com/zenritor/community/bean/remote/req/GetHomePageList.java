/*
 * Field-less request whose only content is its ApiUrls path.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class GetHomePageList extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.homePageMsgListUrl;
    }

}
