/*
 * Request to ApiUrls.selectFinishUrl carrying a month and a uuid as Strings. Next to PayDetailReq,
 * it adds the uuid and uses a different path.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class PayDetailMoreReq extends BaseReq {

    /**
     * The month is passed on as the caller's text, with no format check in this class.
     */
    private String month;
    private String uuid;

    public String getMonth() {
        return month;
    }

    @Override
    public String getPath() {
        return ApiUrls.selectFinishUrl;
    }

    public String getUuid() {
        return uuid;
    }

    public PayDetailMoreReq setMonth(String month) {
        this.month = month;
        return this;
    }

    public PayDetailMoreReq setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

}
