package com.zenritor.community.feature.lock.ble.data;

import android.bluetooth.BluetoothDevice;

/**
 * A Bluetooth door lock to connect to: its MAC address, its maker's device type (which picks the
 * BleHandler), its device key and the maker's secret key, and the BluetoothDevice once resolved.
 */
public class BleDevice {
    private final String address;
    private final int dtype;
    private final String deviceKey;
    private final String secretKey;
    private BluetoothDevice device;

    public BleDevice(String address, int dtype, String deviceKey, String secretKey) {
        this.address = address;
        this.dtype = dtype;
        this.deviceKey = deviceKey;
        this.secretKey = secretKey;
    }

    public String getAddress() {
        return address;
    }

    public int getDtype() {
        return dtype;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }
}
