/*
 * Declares no fields of its own and only names ApiUrls.usimCardFetchUrl as its path.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class NfcSimApplyReq extends BaseReq {
    @Override
    public String getPath() {
        return ApiUrls.usimCardFetchUrl;
    }
}
