package com.galdarix.uhome.ble.hal.state;

import android.bluetooth.BluetoothAdapter;

import com.galdarix.uhome.ble.hal.util.BluetoothHelper;

/**
 * Whether the phone has Bluetooth and whether it is switched on.
 */
public class BluetoothState {

    public static boolean isSupported() {
        return BluetoothHelper.getAdapter() != null;
    }

    public static boolean isEnabled() {
        BluetoothAdapter adapter = BluetoothHelper.getAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
