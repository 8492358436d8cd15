/*
 * Parameterless request that supplies the delete account endpoint path.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class Logoff extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.deleteAccountUrl;
    }


}
