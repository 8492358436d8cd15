/*
 * Wraps the device-type picture list as the data payload of an InnerBaseResult response.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class DeviceTypePicResult extends InnerBaseResult {
    private DeviceTypPics data;

    public DeviceTypPics getData() {
        return data;
    }

    public void setData(DeviceTypPics data) {
        this.data = data;
    }
}
