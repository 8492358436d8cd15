/*
 * Request to ApiUrls.shareDeviceUnshareUrl naming a device id, a target in the to field and an int
 * type. All three have plain getters and void setters.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class UnShareReq extends BaseReq {

    private String did;
    private String to;
    /**
     * Defaults to 0 when setType is never called.
     */
    private int type;

    public String getDid() {
        return did;
    }

    @Override
    public String getPath() {
        return ApiUrls.shareDeviceUnshareUrl;
    }

    public String getTo() {
        return to;
    }

    public int getType() {
        return type;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setType(int type) {
        this.type = type;
    }

}
