package com.galdarix.uhome.ble.hal.util;

import android.bluetooth.BluetoothAdapter;

/**
 * The phone's Bluetooth adapter, null where it has none.
 */
public class BluetoothHelper {

    public static BluetoothAdapter getAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }
}
