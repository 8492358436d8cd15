package com.galdarix.uhome.control.base.json;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A device of the user with the token that controls it.
 */
public class DeviceTokenInfo {
    @JSONField(name = "deviceId")
    private String deviceId;

    @JSONField(name = "token")
    private String token;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
