/*
 * Request with no fields of its own, aimed at ApiUrls.updatePropertyAvatarUrl.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

/**
 * 物业更新头像
 */
public class UpdateProUserAvatar extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.updatePropertyAvatarUrl;
    }
}
