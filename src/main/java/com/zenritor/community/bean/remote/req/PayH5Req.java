/*
 * Request to ApiUrls.payH5Url carrying order ids in a single String field, set through a chainable
 * setter.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class PayH5Req extends BaseReq {

    /**
     * One String even when several orders are meant, because the class never splits or joins ids
     * itself.
     */
    private String orderUuids;

    public String getOrderUuids() {
        return orderUuids;
    }

    @Override
    public String getPath() {
        return ApiUrls.payH5Url;
    }

    public PayH5Req setOrderUuids(String orderUuids) {
        this.orderUuids = orderUuids;
        return this;
    }

}
