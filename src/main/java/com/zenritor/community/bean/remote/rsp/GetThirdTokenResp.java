/*
 * Carries the values for calls to another platform: device type and id, a call token, a platform
 * version and the user's phone. Each is a string with a plain getter and setter and no validation.
 */
package com.zenritor.community.bean.remote.rsp;

import java.io.Serializable;

public class GetThirdTokenResp implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 终端类型
     */
    private String deviceType;
    /**
     * 终端ID
     */
    private String deviceId;
    /**
     * 接口调用标识符
     */
    private String token;
    /**
     * 平台版本
     */
    private String version;
    /**
     * 用户手机
     */
    private String phone;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Lists all five fields in declaration order, with each string in single quotes. A null field
     * prints as 'null', and the token and phone appear in full.
     */
    @Override
    public String toString() {
        return "GetThirdTokenResp{" +
                "deviceType='" + deviceType + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", token='" + token + '\'' +
                ", version='" + version + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}
