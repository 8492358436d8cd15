package com.galdarix.uhome.ble.user.handler;

/**
 * Hears the BLE devices the native scan reports, and those to drop.
 */
public interface BleScanCallback {
    void onDeviceUpdate(String bleMac, String bleName, String devId, int typeMain, int typeMinor,
            boolean configurable, boolean apConnected, boolean selfBound);

    void onDeviceRemoved(String devId);
}
