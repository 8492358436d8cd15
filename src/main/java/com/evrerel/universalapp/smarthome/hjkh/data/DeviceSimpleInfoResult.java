package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * A camera's short information.
 */
public class DeviceSimpleInfoResult extends YooCamBaseResult {
    private DeviceSimpleInfoEntity data;

    public DeviceSimpleInfoEntity getData() {
        return data;
    }

    public void setData(DeviceSimpleInfoEntity data) {
        this.data = data;
    }
}
