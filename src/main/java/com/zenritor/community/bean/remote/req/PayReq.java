/*
 * Payment request to ApiUrls.payUrl that pairs the order ids with a pay type id. Both are Strings
 * with getters and chainable setters, and the order ids are held in a single String, as in
 * PayH5Req.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class PayReq extends BaseReq {

    private String orderUuids;
    private String payTypeUuid;

    public String getOrderUuids() {
        return orderUuids;
    }

    @Override
    public String getPath() {
        return ApiUrls.payUrl;
    }

    public String getPayTypeUuid() {
        return payTypeUuid;
    }

    public PayReq setOrderUuids(String orderUuids) {
        this.orderUuids = orderUuids;
        return this;
    }

    public PayReq setPayTypeUuid(String payTypeUuid) {
        this.payTypeUuid = payTypeUuid;
        return this;
    }

}
