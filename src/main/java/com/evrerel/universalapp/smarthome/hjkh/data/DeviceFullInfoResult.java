package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * A camera's full information.
 */
public class DeviceFullInfoResult extends YooCamBaseResult {
    private DeviceFullInfoEntity data;

    public DeviceFullInfoEntity getData() {
        return data;
    }

    public void setData(DeviceFullInfoEntity data) {
        this.data = data;
    }
}
