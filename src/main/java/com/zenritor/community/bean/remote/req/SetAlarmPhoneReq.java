/*
 * Request to ApiUrls.smartDoorSetPhoneUrl holding two phone numbers, phone and assertPhone. It has
 * plain getters and void setters, so the setter calls cannot be chained.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class SetAlarmPhoneReq extends BaseReq {

    private String phone;
    /**
     * Set on its own through setAssertPhone, and the class never compares it with phone.
     */
    private String assertPhone;

    public String getAssertPhone() {
        return assertPhone;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public String getPath() {
        return ApiUrls.smartDoorSetPhoneUrl;
    }

    public void setAssertPhone(String assertPhone) {
        this.assertPhone = assertPhone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
