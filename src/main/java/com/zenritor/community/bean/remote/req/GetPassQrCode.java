/*
 * Parameterless request that supplies the pass card QR code endpoint path.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class GetPassQrCode extends BaseReq {

    @Override
    public String getPath() {
        return ApiUrls.passcardQrCodeUrl;
    }
}
