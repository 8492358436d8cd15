package com.galdarix.uhome.search.device;

/**
 * BLE devices appearing and disappearing in the BLE search, with the reason of a removal.
 */
public interface BleSearchListener {
    void onDeviceAdd(BleConfigurableDevice device);

    void onDeviceRemove(BleConfigurableDevice device, int reason);
}
