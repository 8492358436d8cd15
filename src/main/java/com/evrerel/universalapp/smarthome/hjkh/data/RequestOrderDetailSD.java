/*
 * Holds two strings, devSn and phoneNum, each with a getter and setter; both start null.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class RequestOrderDetailSD {
    private String devSn;
    private String phoneNum;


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
