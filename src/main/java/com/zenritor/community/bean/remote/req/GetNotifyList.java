/*
 * Parameterless request whose only role is naming the notification list path.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class GetNotifyList extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.notifyListUrl;
    }

}
