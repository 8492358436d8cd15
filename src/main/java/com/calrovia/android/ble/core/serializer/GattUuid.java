/*
 * Maps each known GATT service UUID to the characteristic UUID strings a connection uses with it:
 * one for plain writes, one for writes without response, an extra write target, a list to enable
 * and a list to read. Each constant overrides only the lookups it supports, and the base methods
 * supply the fallbacks: null for the write ids, an empty enable list, and a shared six-entry read
 * list. `fromUuid` turns a discovered service UUID back into its constant. The enum value is also
 * the entry that `ServiceProtocol` stores in its family lists.
 */
package com.calrovia.android.ble.core.serializer;

import com.calrovia.android.ble.core.util.ListUtils;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public enum GattUuid {


    /**
     * The only constant with an extra write target; that id is the same one
     * `DEVICE_WIFI_SERVICE_UUID` returns as its write id, and its enable list is the
     * blood-pressure list with one more id placed first.
     */
    DEVICE_SERVICE_UUID_A6(UUID.fromString("0000A602-0000-1000-8000-00805f9b34fb")) {
        @Override
        public String getWriteNoResponseCharacteristic() {
            return "0000A622-0000-1000-8000-00805f9b34fb";
        }

        @Override
        public String getWriteCharacteristic() {
            return "0000A624-0000-1000-8000-00805f9b34fb";
        }

        @Override
        public String getOtherWriteCharacteristic() {
            return "0000BBB0-0000-1000-8000-00805F9B34FB";
        }

        @Override
        public List<String> getEnableCharacteristic() {
            return ListUtils.newArrayList("0000BBB1-0000-1000-8000-00805F9B34FB","0000A625-0000-1000-8000-00805f9b34fb","0000a620-0000-1000-8000-00805f9b34fb","0000a621-0000-1000-8000-00805f9b34fb");
        }
    },

    /**
     * Uses the same write and write-no-response ids as `DEVICE_SERVICE_UUID_A6`; it has no extra
     * write target (null), and its enable list omits that constant's first entry.
     */
    DEVICE_A6_SERVICE_UUID_BP(UUID.fromString("0000A610-0000-1000-8000-00805f9b34fb")) {
        @Override
        public String getWriteNoResponseCharacteristic() {
            return "0000A622-0000-1000-8000-00805f9b34fb";
        }

        @Override
        public String getWriteCharacteristic() {
            return "0000A624-0000-1000-8000-00805f9b34fb";
        }


        @Override
        public List<String> getEnableCharacteristic() {
            return ListUtils.newArrayList("0000A625-0000-1000-8000-00805f9b34fb","0000a620-0000-1000-8000-00805f9b34fb","0000a621-0000-1000-8000-00805f9b34fb");
        }
    },

    /**
     * Write-no-response is not overridden, so it is null for this service.
     */
    DEVICE_A7_SERVICE_UUID(UUID.fromString("0000FFD0-0000-1000-8000-00805f9b34fb")) {
        @Override
        public String getWriteCharacteristic() {
            return "0000FFD1-0000-1000-8000-00805f9b34fb";
        }

        @Override
        public List<String> getEnableCharacteristic() {
            return ListUtils.newArrayList("0000FFD2-0000-1000-8000-00805f9b34fb");
        }
    },

    DEVICE_A8_SERVICE_UUID(UUID.fromString("0000FF00-0000-1000-8000-00805f9b34fb")) {
        @Override
        public String getWriteCharacteristic() {
            return "0000FF02-0000-1000-8000-00805f9b34fb";
        }

        @Override
        public List<String> getEnableCharacteristic() {
            return ListUtils.newArrayList("0000FF01-0000-1000-8000-00805f9b34fb");
        }
    },

    /**
     * The write-no-response override only delegates to the base, so it yields null; the last
     * enable entry is also the sole enable id of `PEDOMETER_SERVICE_UUID_A5_DFU`.
     */
    PEDOMETER_SERVICE_UUID_A5(UUID.fromString("0000A500-0000-1000-8000-00805f9b34fb")) {

        @Override
        public String getWriteNoResponseCharacteristic() {
            return super.getWriteNoResponseCharacteristic();
        }

        @Override
        public String getWriteCharacteristic() {
            return "0000A502-0000-1000-8000-00805f9b34fb";
        }

        @Override
        public List<String> getEnableCharacteristic() {
            return ListUtils.newArrayList("0000fcc7-0000-1000-8000-00805f9b34fb", "0000A503-0000-1000-8000-00805f9b34fb", "0000A501-0000-1000-8000-00805f9b34fb", "0000A701-0000-1000-8000-00805f9b34fb");
        }
    },
    PEDOMETER_SERVICE_UUID_A5_DFU(UUID.fromString("0000A700-0000-1000-8000-00805f9b34fb")) {
        @Override
        public String getWriteCharacteristic() {
            return "0000A702-0000-1000-8000-00805f9b34fb";
        }

        @Override
        public List<String> getEnableCharacteristic() {
            return ListUtils.newArrayList("0000A701-0000-1000-8000-00805f9b34fb");
        }

        @Override
        public String getWriteNoResponseCharacteristic() {
            return "0000A703-0000-1000-8000-00805f9b34fb";
        }


    },


    /**
     * Replaces the default read list with a single id and keeps the empty enable list, so nothing
     * is enabled for this service.
     */
    PEDOMETER_ANCS_SERVICE_UUID(UUID.fromString("0000fcc0-0000-1000-8000-00805f9b34fb")) {


        @Override
        public String getWriteCharacteristic() {
            return "0000fcc6-0000-1000-8000-00805f9b34fb";
        }

        @Override
        public List<String> getReadCharacteristic() {
            return ListUtils.newArrayList("0000fcc8-0000-1000-8000-00805f9b34fb");
        }
    },

    DEVICE_WIFI_SERVICE_UUID(UUID.fromString("0000AAAA-0000-1000-8000-00805F9B34FB")) {


        @Override
        public String getWriteCharacteristic() {
            return "0000BBB0-0000-1000-8000-00805F9B34FB";
        }
    },

    /**
     * Overrides nothing, so it gets null write ids, no enable ids and the default read list.
     */
    PEDOMETER_REALTIME_HR(UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb")),

    DEVICE_SERVICE_UUID_ALICE(UUID.fromString("0000AC00-0000-1000-8000-00805F9B34FB")) {


        @Override
        public String getWriteCharacteristic() {
            // Resolved from `BleUuids` on every call; `UUID.toString` gives lowercase hex, while
            // the other ids here mix cases, so plain string comparison against these ids depends
            // on case.
            return BleUuids.DEVICE_ALICE_WRITE_DATA_UUID.getUuid().toString();
        }
    };


    /**
     * Not final, so `setUuid` changes the value that every user of this constant, and `fromUuid`,
     * sees.
     */
    private UUID uuid;

    /**
     * Scans constants in declaration order and returns the first whose UUID is equal by value, so
     * the case of the literals does not matter; null input or no match gives null.
     */
    public static GattUuid fromUuid(final UUID uuid) {
        if (uuid != null) {
            for (GattUuid serviceUuid : values()) {
                if (serviceUuid.uuid.equals(uuid)) {
                    return serviceUuid;
                }
            }
        }
        return null;
    }
    /**
     * A null from this method or the next two means the service has no such characteristic.
     */
    public String getWriteNoResponseCharacteristic() {
        return null;
    }
    public String getWriteCharacteristic() {
        return null;
    }
    public String getOtherWriteCharacteristic() {
        return null;
    }
    /**
     * `Collections.emptyList()` is immutable, so callers cannot add to the default.
     */
    public List<String> getEnableCharacteristic() {
        return Collections.emptyList();
    }
    /**
     * Used by every constant except `PEDOMETER_ANCS_SERVICE_UUID`; its last entry is the single id
     * that constant returns instead.
     */
    public List<String> getReadCharacteristic() {
        return com.calrovia.android.ble.core.util.ListUtils.newArrayList("00002a29-0000-1000-8000-00805f9b34fb","00002a24-0000-1000-8000-00805f9b34fb","00002a27-0000-1000-8000-00805f9b34fb","00002a26-0000-1000-8000-00805f9b34fb",
                "00002a23-0000-1000-8000-00805f9b34fb","0000fcc8-0000-1000-8000-00805f9b34fb");
    }

    public UUID getUuid() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    GattUuid(UUID uuid) {
        this.uuid = uuid;


    }
}
