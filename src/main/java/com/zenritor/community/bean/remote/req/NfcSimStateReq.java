/*
 * Declares no fields of its own and only names ApiUrls.usimCardSearchUrl as its path.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class NfcSimStateReq extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.usimCardSearchUrl;
    }
}
