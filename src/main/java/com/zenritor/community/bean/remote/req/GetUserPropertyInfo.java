/*
 * Parameterless request that supplies the property profile endpoint path.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class GetUserPropertyInfo extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.propertyProfileUrl;
    }

}
