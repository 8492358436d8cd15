/*
 * Request with no fields of its own, aimed at ApiUrls.updateResidentAvatarUrl.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

/**
 * 业主修改头像
 */
public class UpdateUserAvatar extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.updateResidentAvatarUrl;
    }
}
