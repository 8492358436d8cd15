/*
 * Request carrying a device id and a count. Its path is built on each call by joining the
 * Community base URL with ApiUrls.doorTempPwdUrl.
 */
package com.zenritor.community.bean.remote.req;

import app.network.api.ApiUrls;

import com.zenritor.community.Community;

public class SetHouseTempPassword extends BaseReq {
    private String deviceId;
    /**
     * Defaults to 1 when setNumber is not called, and the class accepts any int, including 0.
     */
    private int number = 1;

    public String getDeviceId() {
        return deviceId;
    }

    public int getNumber() {

        return number;
    }

    @Override
    public String getPath() {
        return Community.getInstance().getBaseUrl()+ ApiUrls.doorTempPwdUrl;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setNumber(int number) {
        this.number = number;
    }

}
