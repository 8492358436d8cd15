/*
 * Request to ApiUrls.decreaseMessageNumberUrl with one int message type, set through a setter and
 * never read back within this class.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class NotificationDecreaseNumberReq extends BaseReq {
    private int messageType;

    @Override
    public String getPath() {
        return ApiUrls.decreaseMessageNumberUrl;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }
}
