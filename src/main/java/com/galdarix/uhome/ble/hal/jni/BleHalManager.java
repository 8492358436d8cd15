package com.galdarix.uhome.ble.hal.jni;

import com.galdarix.uhome.base.service.BaseNative;

/**
 * The native BLE HAL (in the vendor library that BaseNative loads). It drives GattManager and is
 * told here what the GATT calls gave.
 */
public class BleHalManager extends BaseNative {
    private static final BleHalManager INSTANCE = new BleHalManager();

    public static BleHalManager getInstance() {
        return INSTANCE;
    }

    private BleHalManager() {
    }

    public native void init();

    public native void onConnectionChanged(int status, String mac);

    public native void onDisconnected(int status, String mac);

    public native void onServicesDiscovered(int status, String mac, String services);

    public native void onCharacteristicRead(int status, String mac, String serviceUuid, String characteristicUuid, byte[] data);

    public native void onCharacteristicWrite(int status, String mac, String serviceUuid, String characteristicUuid);

    public native void onCharacteristicChanged(String mac, String serviceUuid, String characteristicUuid, byte[] data);

    @Override
    public int getTo() {
        return 8;
    }
}
