/*
 * Request to ApiUrls.usimCardAddUrl carrying one card id String, with a plain getter and setter.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class USimAddReq extends BaseReq {

    private String cardId;

    public String getCardId() {
        return cardId;
    }

    @Override
    public String getPath() {
        return ApiUrls.usimCardAddUrl;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

}
