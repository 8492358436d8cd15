package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * The camera that waits to be bound after pairing, with its state (1 online, 2 bound, 3 and 4 failed).
 */
public class DeviceTobeBindResult extends YooCamBaseResult {
    private DeviceTobeBind deviceModel;

    public DeviceTobeBind getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(DeviceTobeBind deviceModel) {
        this.deviceModel = deviceModel;
    }
}
