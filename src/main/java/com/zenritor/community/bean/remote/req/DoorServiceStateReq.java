/*
 * Request holding one int identity, set through a chainable setter; with no getter, only
 * serialization reads it.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class DoorServiceStateReq extends BaseReq {
  private int identity;

    @Override
    public String getPath() {
        return ApiUrls.doorServiceStateUrl;
    }

    public DoorServiceStateReq setIdentity(int identity) {
        this.identity = identity;
        return this;
    }
}
