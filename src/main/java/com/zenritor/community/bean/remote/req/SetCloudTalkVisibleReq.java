/*
 * Request to ApiUrls.intercomVisiblePhoneUrl holding one phone number and a visibility value, with
 * plain getters and setters.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

public class SetCloudTalkVisibleReq extends BaseReq {

    private String phone;
    /**
     * An int rather than a boolean, 0 by default, and the class accepts any value.
     */
    private int visible;

    @Override
    public String getPath() {
        return ApiUrls.intercomVisiblePhoneUrl;
    }

    public String getPhone() {
        return phone;
    }

    public int getVisible() {
        return visible;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

}
