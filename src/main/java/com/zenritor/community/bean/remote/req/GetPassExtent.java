/*
 * Request for the pass card download extent; it carries one flag, writable only through
 * setProperty and with no getter.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class GetPassExtent extends BaseReq {

    private boolean isProperty;

    public void setProperty(boolean property) {
        isProperty = property;
    }

    @Override
    public String getPath() {
        return ApiUrls.passcardDlExtentUrl;
    }
}
