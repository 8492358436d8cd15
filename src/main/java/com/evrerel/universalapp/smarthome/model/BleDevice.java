package com.evrerel.universalapp.smarthome.model;

import android.bluetooth.BluetoothDevice;

import ble.model.BleDevice2;

/**
 * A Bluetooth LE device found by a scan, with the smart-home device type it was matched to.
 */
public class BleDevice extends BleDevice2 {
    private int deviceTypeId;

    public BleDevice(BluetoothDevice device) {
        super(device);
    }

    public String getMac() {
        return getAddress();
    }

    public int getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(int deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }
}
