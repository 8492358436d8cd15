/*
 * Event object carrying the type id of an added device and whether adding it succeeded; both
 * values can still be changed after construction through the setters.
 */
package com.evrerel.universalapp.smarthome.devicelist.model;

public class FinishEvent {
    /**
     * 添加的设备类型
     */
    private String deviceTypeId;

    private boolean mIsAddDeviceSuccess;

    /**
     * Leaves the success flag false, the same as passing false to the two-argument constructor.
     */
    public FinishEvent(String deviceTypeId){
        this(deviceTypeId,false);
    }

    /**
     * @param deviceTypeId 设备类型
     * @param isAddSuccess 是否添加成功
     */
    public FinishEvent(String deviceTypeId,boolean isAddSuccess) {
        this.deviceTypeId = deviceTypeId;
        this.mIsAddDeviceSuccess = isAddSuccess;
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
