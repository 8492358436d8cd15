/*
 * Holds one scanned Bluetooth device with its signal strength and raw advertisement bytes, in the
 * form BluetoothScanner passes to listeners. The address and name are copied from the device once,
 * at construction. After that they can be overridden through chainable setters.
 */
package ble.model;

import android.bluetooth.BluetoothDevice;

public class BleDevice2 {
    private BluetoothDevice device;
    private String address; //mac address
    private String name;    //广播的设备name
    private int rssi;
    private byte[] scanRecord;

    public BleDevice2(){}

    public BleDevice2(BluetoothDevice device){
        // Without scan data, the signal strength is -1 and the scan record is an empty array.
        this(device, -1, new byte[0]);
    }

    public BleDevice2(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        // A null device gives an empty address and name. A later setDevice does not refresh either
        // value, so both can disagree with the stored device.
        this.address = (this.device != null ? this.device.getAddress() : "");
        this.name = (this.device != null ? this.device.getName() : "");
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BleDevice2 setAddress(String address) {
        this.address = address;
        return this;
    }

    public BleDevice2 setName(String name) {
        this.name = name;
        return this;
    }

    public  void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setScanRecord(byte[] scanRecord) {
        this.scanRecord = scanRecord;
    }
}
