/*
 * Request to ApiUrls.remakableUrl carrying one pay order id, set through a chainable setter and
 * never read back here.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class PayRemarkableReq extends BaseReq {

    private String payOrderId;


    @Override
    public String getPath() {
        return ApiUrls.remakableUrl;
    }

    public PayRemarkableReq setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
        return this;
    }

}
