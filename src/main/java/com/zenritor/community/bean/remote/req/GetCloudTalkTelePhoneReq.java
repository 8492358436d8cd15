/*
 * Bodiless request; BaseReq turns it into an empty JSON object or map.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

//功能：获取联系人电话
public class GetCloudTalkTelePhoneReq extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.intercomTelephonesUrl;
    }

}
