/*
 * Event carrying a device type id and a flag for whether adding a device succeeded. The
 * one-argument constructor passes false, so an event built from just an id reports no success.
 */
package com.evrerel.universalapp.smarthome.model;

public class FinishEvent {

    private String deviceTypeId;//关闭添加设备页数据
    private boolean mIsAddDeviceSuccess;//是否是添加成功关闭

    public FinishEvent(String str) {
        this(str, false);
    }

    public FinishEvent(String str, boolean isAddDeviceSuccess) {
        this.deviceTypeId = str;
        this.mIsAddDeviceSuccess = isAddDeviceSuccess;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public boolean isAddDeviceSuccess(){
        return mIsAddDeviceSuccess;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setIsAddDeviceSuccess(boolean isAddDeviceSuccess){
        this.mIsAddDeviceSuccess = isAddDeviceSuccess;
    }


}
