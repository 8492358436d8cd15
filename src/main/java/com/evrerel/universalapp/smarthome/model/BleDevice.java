package com.evrerel.universalapp.smarthome.model;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import ble.model.BleDevice2;

/**
 * A Bluetooth LE device found by a scan, with the smart-home device type it was matched to. It
 * travels in intents (inside IotDevice), so it is Parcelable.
 */
public class BleDevice extends BleDevice2 implements Parcelable {
    private int deviceTypeId;

    public BleDevice(BluetoothDevice device) {
        super(device);
    }

    private BleDevice(Parcel in) {
        super(in.<BluetoothDevice>readParcelable(BluetoothDevice.class.getClassLoader()), in.readInt(), in.createByteArray());
        deviceTypeId = in.readInt();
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(getDevice(), flags);
        dest.writeInt(getRssi());
        dest.writeByteArray(getScanRecord());
        dest.writeInt(deviceTypeId);
    }

    public static final Creator<BleDevice> CREATOR = new Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel in) {
            return new BleDevice(in);
        }

        @Override
        public BleDevice[] newArray(int size) {
            return new BleDevice[size];
        }
    };
}
