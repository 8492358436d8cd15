/*
 * Holds three values on top of SmBaseEntity: an auth token string, a device id string and an exist
 * flag.
 */
package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;

public class SmWrapperBindRspEntity extends SmBaseEntity {
    private String authToken;
    private String deviceId;
    /**
     * exist is a boxed Boolean, so it stays null until set, and unboxing that null into a boolean
     * throws NullPointerException.
     */
    private Boolean exist;

    public String getAuthToken() {
        return authToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Boolean getExist() {
        return exist;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setExist(Boolean exist) {
        this.exist = exist;
    }
}
