/*
 * Bodiless request; serializing it gives an empty JSON object, so only the path matters.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

/**
 * @description: 获取版本号
 */
public class GetAgreementVersionReq extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.privacyAgreementVersionUrl;
    }

}
