/*
 * Parameterless status request whose getPath joins the Community base URL and the security manage
 * status path.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

import com.zenritor.community.Community;

public class HouseSecurityManageStatusReq extends BaseReq {
    @Override
    public String getPath() {
        return Community.getInstance().getBaseUrl() + ApiUrls.houseSecurityManageStatusUrl;
    }
}
