/*
 * Declares no fields of its own and only names ApiUrls.passcardResourcesEnableUrl as its path.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class PassQrCodeState extends BaseReq {
    @Override
    public String getPath() {

        return ApiUrls.passcardResourcesEnableUrl;
    }
}
