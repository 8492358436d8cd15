/*
 * Declares no fields of its own and only names ApiUrls.usimCardDelUrl as its path.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class NfcSimDelReq extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.usimCardDelUrl;
    }
}
