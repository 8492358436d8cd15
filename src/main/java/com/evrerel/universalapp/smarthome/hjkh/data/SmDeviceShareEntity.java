/*
 * Pairs a device with the accounts it is shared to. Both constructors start deviceShares as an
 * empty ArrayList, so callers can add SmShareEntity items at once, though setDeviceShares may
 * replace it with any list, including null. Fields are public as well as exposed through
 * accessors.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于获取【我分享的摄像头】响应的设备对象，deviceId：设备ID， deviceDesc：设备别名，deviceShares：分享给好友账号的列表
 */
public class SmDeviceShareEntity {

    public String deviceId;
    public String deviceDesc;
    public List<SmShareEntity> deviceShares;
    public String getDeviceDesc() {
        return deviceDesc;
    }
    public String getDeviceId() {
        return deviceId;
    }
    public List<SmShareEntity> getDeviceShares() {
        return deviceShares;
    }

    public void setDeviceDesc(final String deviceDesc) {
        this.deviceDesc = deviceDesc;
    }

    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceShares(final List<SmShareEntity> deviceShares) {
        this.deviceShares = deviceShares;
    }

    /**
     * Stays false when the two-argument constructor is used.
     */
    public boolean isAnfang;
    public boolean isAnfang() {
        return isAnfang;
    }

    public void setAnfang(final boolean anfang) {
        isAnfang = anfang;
    }

    public SmDeviceShareEntity(final String deviceId, final String deviceDesc) {
        this.deviceId = deviceId;
        this.deviceDesc = deviceDesc;
        deviceShares = new ArrayList<SmShareEntity>();
    }

    /**
     * Same as the two-argument constructor, but also sets isAnfang.
     */
    public SmDeviceShareEntity(final String deviceId, final String deviceDesc, final boolean isAnfang) {
        this.deviceId = deviceId;
        this.deviceDesc = deviceDesc;
        this.isAnfang = isAnfang;

        deviceShares = new ArrayList<SmShareEntity>();
    }


}
