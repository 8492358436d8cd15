/*
 * Parameterless request that supplies the logout endpoint path.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class Logout extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.logoutUrl;
    }
}
