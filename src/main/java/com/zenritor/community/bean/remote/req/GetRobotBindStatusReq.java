/*
 * Parameterless request whose getPath returns ApiUrls.robotYbxSnUrl.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class GetRobotBindStatusReq extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.robotYbxSnUrl;
    }

}
