package com.galdarix.uhome.ble.user.api;

/**
 * Hears the configurable BLE devices a scan finds, refreshes and loses.
 */
public interface BleDeviceListener {
    void onDeviceAdd(ConfigurableBleDevice device);

    void onDeviceUpdate(ConfigurableBleDevice device);

    void onDeviceRemove(ConfigurableBleDevice device);
}
