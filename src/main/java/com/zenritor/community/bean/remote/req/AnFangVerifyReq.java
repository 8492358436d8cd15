/*
 * Request holding one phone number; serialization turns the phone field into the only key of the
 * body.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class AnFangVerifyReq  extends BaseReq {
    private String phone;

    @Override
    public String getPath() {
        return ApiUrls.smartDoorAnfangtongVerifyUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
