/*
 * Lists GATT characteristic UUIDs for the supported device protocols, all built on the Bluetooth
 * base UUID suffix, and tells which characteristics should not be enabled as soon as they are
 * found.
 */
package com.calrovia.android.ble.core.serializer;

import java.util.UUID;

public enum BleUuids {
    DEVICE_A6_WRITE_ACK_UUID(UUID.fromString("0000A622-0000-1000-8000-00805f9b34fb")),
    DEVICE_A6_REPLY_ACK_UUID(UUID.fromString("0000A625-0000-1000-8000-00805f9b34fb")),
    DEVICE_A6_WRITE_DATA_UUID(UUID.fromString("0000A624-0000-1000-8000-00805f9b34fb")),

    PEDOMETER_A5_WRITE_CHARACTERISTIC_UUID(UUID.fromString("0000A502-0000-1000-8000-00805f9b34fb")),
    PEDOMETER_A5_INDICATE_CHARACTERISTIC_UUID(UUID.fromString("0000A501-0000-1000-8000-00805f9b34fb")),
    STANDARD_HEART_RATE_MEASUREMENT_UUID(UUID.fromString("00002A37-0000-1000-8000-00805f9b34fb")),
    PEDOMETER_A5_PRODUCT_TESTING_UUID(UUID.fromString("00004a02-0000-1000-8000-00805f9b34fb")),
    PEDOMETER_A5_504(UUID.fromString("0000a504-0000-1000-8000-00805f9b34fb")),
    PEDOMETER_A5_505(UUID.fromString("0000a505-0000-1000-8000-00805f9b34fb")),
    PEDOMETER_A5_506(UUID.fromString("0000a506-0000-1000-8000-00805f9b34fb")),
    /**
     * Names and values cross here: PEDOMETER_A5_507 holds 0000a508 and PEDOMETER_A5_508 holds
     * 0000a507, so anything matching by UUID follows the value.
     */
    PEDOMETER_A5_507(UUID.fromString("0000a508-0000-1000-8000-00805f9b34fb")),  //这个index特殊
    PEDOMETER_A5_508(UUID.fromString("0000a507-0000-1000-8000-00805f9b34fb")),  //这个index特殊

    PEDOMETER_A5_OTA_UUID(UUID.fromString("0000a701-0000-1000-8000-00805f9b34fb")),
    PEDOMETER_A5_OTA_WRITE_RESPONSE_UUID(UUID.fromString("0000A702-0000-1000-8000-00805f9b34fb")),
    PEDOMETER_A5_OTA_WRITE_WITHOUT_RESPONSE_UUID(UUID.fromString("0000A703-0000-1000-8000-00805f9b34fb")),

    CHARACTERISTIC_TX_UUID(UUID.fromString("0000BBB0-0000-1000-8000-00805F9B34FB")),
    CHARACTERISTIC_RX_UUID(UUID.fromString("0000BBB1-0000-1000-8000-00805F9B34FB")),
    PEDOMETER_ANCS_WRITE_CHARACTERISTIC_UUID(UUID.fromString("0000fcc6-0000-1000-8000-00805f9b34fb")),
    /**
     * READ and NOTIFY below hold the same UUID, so UUID comparison cannot tell them apart.
     */
    PEDOMETER_ANCS_READ_CHARACTERISTIC_UUID(UUID.fromString("0000fcc8-0000-1000-8000-00805f9b34fb")),
    PEDOMETER_ANCS_NOTIFY_CHARACTERISTIC_UUID(UUID.fromString("0000fcc8-0000-1000-8000-00805f9b34fb")),

    DEVICE_ALICE_WRITE_DATA_UUID(UUID.fromString("0000AC31-0000-1000-8000-00805F9B34FB")),  //这个写的
    DEVICE_ALICE_OTHER_UUID(UUID.fromString("00002760-0000-1000-8000-00805F9B34FB")),  //这个其它额外操作
    /**
     * Equal to PEDOMETER_A5_OTA_UUID, because UUID.fromString ignores hex case and UUID equality
     * compares the value.
     */
    DEVICE_ALICE_OTA_UUID(UUID.fromString("0000A701-0000-1000-8000-00805F9B34FB"));


    private UUID uuid;

    BleUuids(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    /**
     * Changes the constant for the whole process, including what enableImmediate matches.
     */
    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    /**
     * False only for the heart-rate measurement, product-testing and a504 to a508 characteristics;
     * true for any other value, null included. For example, 0000a501 gives true and 0000a505 gives
     * false.
     */
    public static boolean enableImmediate(UUID uuid) {
        return !(STANDARD_HEART_RATE_MEASUREMENT_UUID.getUuid().equals(uuid) ||
                PEDOMETER_A5_PRODUCT_TESTING_UUID.getUuid().equals(uuid) ||
                PEDOMETER_A5_504.getUuid().equals(uuid) ||
                PEDOMETER_A5_505.getUuid().equals(uuid) ||
                PEDOMETER_A5_506.getUuid().equals(uuid) ||
                PEDOMETER_A5_507.getUuid().equals(uuid) ||
                PEDOMETER_A5_508.getUuid().equals(uuid));
    }
}
