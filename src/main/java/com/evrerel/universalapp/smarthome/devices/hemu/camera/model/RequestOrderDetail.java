/*
 * Request holder for order details: a phone number and a device serial, both plain strings with
 * getters and setters.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.model;

public class RequestOrderDetail {
    private  String phoneNum; //手机号码
    private String devSn; //设备ID

    public String getDevSn() {
        return devSn;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setDevSn(String devSn) {
        this.devSn = devSn;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
