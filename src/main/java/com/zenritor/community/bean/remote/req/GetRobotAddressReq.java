/*
 * Parameterless request that supplies the robot address endpoint path.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class GetRobotAddressReq extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.robotAddressUrl;
    }

}
