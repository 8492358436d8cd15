/*
 * Request to ApiUrls.intercomSavePhonesConfUrl holding one phone number and an int sort value,
 * with plain getters and setters.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class SetCloudTalkPhoneReq extends BaseReq {

    private String phone;
    /**
     * Stays 0 unless setSort is called, and no bound is placed on it.
     */
    private int sort;

    @Override
    public String getPath() {
        return ApiUrls.intercomSavePhonesConfUrl;
    }

    public String getPhone() {
        return phone;
    }

    public int getSort() {
        return sort;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
