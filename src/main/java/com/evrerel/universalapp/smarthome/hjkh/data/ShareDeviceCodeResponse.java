/*
 * Extends InnerBaseResult with an invite code and its expiry; both stay the raw strings received,
 * and nothing here parses or checks the expiry.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class ShareDeviceCodeResponse extends InnerBaseResult {

    private String expired;
    private String invite_code;

    public String getExpired() {
        return expired;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }
}
