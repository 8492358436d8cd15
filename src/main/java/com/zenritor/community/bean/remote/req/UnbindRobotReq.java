/*
 * Declares no fields of its own and only names ApiUrls.robotYbxUnbindUrl as its path.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class UnbindRobotReq extends BaseReq {

    @Override
    public String getPath() {
        return ApiUrls.robotYbxUnbindUrl;
    }
}
