package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class BleSecretKeyReq extends BaseReq {
    /**
     * Has no getter, yet Gson still serializes it. Defaults to 0.
     */
    private long providerUuid;

    @Override
    public String getPath() {
        return ApiUrls.doorMacSecretUrl;
    }

    public void setProviderUuid(long providerUuid) {
        this.providerUuid = providerUuid;
    }
}
