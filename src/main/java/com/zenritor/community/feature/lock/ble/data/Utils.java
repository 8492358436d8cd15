package com.zenritor.community.feature.lock.ble.data;

import android.bluetooth.BluetoothAdapter;

/**
 * Bluetooth checks of the door screens.
 */
public final class Utils {
    public static final Utils INSTANCE = new Utils();

    private Utils() {
    }

    /** True when the phone has Bluetooth and it is switched on. */
    public boolean isBleEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
