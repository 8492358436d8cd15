/*
 * Request holding one ad position string; if it is never set it stays null and Gson leaves it out
 * of the body.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

/**
 * 获取广告图接口
 */
public class GetBannerList extends BaseReq {
    private String advPosition;

    public String getAdvPosition() {
        return advPosition;
    }

    @Override
    public String getPath() {
        return ApiUrls.adListUrl;
    }

    public void setAdvPosition(String advPosition) {
        this.advPosition = advPosition;
    }
}
