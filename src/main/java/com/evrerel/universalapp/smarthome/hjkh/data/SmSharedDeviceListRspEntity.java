/*
 * Holds resultCode and a list of SmSharedDeviceEntity items; the list is null until set, and
 * nothing here checks resultCode before the list is read.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

/***
 * 【我被分享了的摄像头】响应实体，resultCode：返回码；beShareList：摄像头列表
 */
public class SmSharedDeviceListRspEntity {

    public int resultCode;
    public List<SmSharedDeviceEntity> beShareList;
    public List<SmSharedDeviceEntity> getBeShareList() {
        return beShareList;
    }
    public int getResultCode() {
        return resultCode;
    }
    public void setBeShareList(final List<SmSharedDeviceEntity> beShareList) {
        this.beShareList = beShareList;
    }
    public void setResultCode(final int resultCode) {
        this.resultCode = resultCode;
    }


}
