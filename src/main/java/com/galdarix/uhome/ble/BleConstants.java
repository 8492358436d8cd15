package com.galdarix.uhome.ble;

import java.util.UUID;

/**
 * Bluetooth constants of the BLE layer.
 */
public class BleConstants {
    /**
     * The standard Client Characteristic Configuration descriptor, written to switch on
     * notifications and indications.
     */
    public static final UUID NOTIFY_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
