/*
 * Holds a result code and the device list; fields are public besides the accessors, and deviceList
 * stays null unless it is set.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

/***
 * 【我分享的摄像头】响应实体，resultCode：返回码；deviceList：摄像头列表
 */
public class SmShareDeviceListRspEntity {

    public int resultCode;
    public List<SmDeviceShareEntity> deviceList;
    public List<SmDeviceShareEntity> getDeviceList() {
        return deviceList;
    }
    public int getResultCode() {
        return resultCode;
    }

    public void setDeviceList(final List<SmDeviceShareEntity> deviceList) {
        this.deviceList = deviceList;
    }

    public void setResultCode(final int resultCode) {
        this.resultCode = resultCode;
    }


}
