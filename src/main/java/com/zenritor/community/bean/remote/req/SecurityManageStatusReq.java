/*
 * Declares no fields of its own, and builds its path on each call by joining the Community base
 * URL with ApiUrls.securityManageStatusUrl.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

import com.zenritor.community.Community;

public class SecurityManageStatusReq extends BaseReq {
    @Override
    public String getPath() {
        return Community.getInstance().getBaseUrl()+ ApiUrls.securityManageStatusUrl;
    }
}
