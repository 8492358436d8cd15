/*
 * Identifies which kind of device a connection belongs to and finds the GATT characteristics used
 * to talk to it. A type is resolved either from a two-character id string or from service UUIDs
 * matched against each constant's GattUuid. Once resolved, its instance methods look up write
 * characteristics on a GattConnection, or return read and enable UUID lists, from that service.
 * The ANCS and file-transport getters use fixed services, whatever the type.
 */
package com.calrovia.android.ble.core.application.model.enums;

import android.bluetooth.BluetoothGattCharacteristic;

import com.annimon.stream.Stream;
import com.calrovia.android.ble.core.connection.GattConnection;
import com.calrovia.android.ble.core.serializer.GattUuid;

import java.util.List;
import java.util.UUID;

public enum DeviceType {
    Bracelet("04", GattUuid.PEDOMETER_SERVICE_UUID_A5), // 手环
    FatScale("02", GattUuid.DEVICE_SERVICE_UUID_A6),    // 体脂称
    BloodPressure("08", GattUuid.DEVICE_A6_SERVICE_UUID_BP),   // 血压计
    SKIP_ROPE("16", GattUuid.DEVICE_A7_SERVICE_UUID),
    MEDICINE_BOX("32", GattUuid.DEVICE_A8_SERVICE_UUID),
    UNKNOWN("00", null),                    //未知设备
    ;

    private String id;
    /**
     * Null only for UNKNOWN, so the instance getters that read this field need a resolved type.
     */
    private GattUuid serviceUuid;

    DeviceType(String id, GattUuid serviceUuid) {
        this.id = id;
        this.serviceUuid = serviceUuid;
    }

    /**
     * Matches the id with equals, so a null or unmatched id returns null rather than UNKNOWN,
     * while "00" returns UNKNOWN.
     */
    public static DeviceType fromId(final String id) {
        return Stream.of(values())
                .filter(type -> type.id.equals(id))
                .findFirst()
                .orElse(null);
    }

    /**
     * A UUID that GattUuid does not recognise, or one whose GattUuid belongs to no constant, gives
     * UNKNOWN. UNKNOWN itself can never match, because its service is null and equals is called on
     * the non-null side.
     */
    public static DeviceType fromService(final UUID serviceUuid) {
        if (serviceUuid == null) {
            return UNKNOWN;
        }
        GattUuid gattUuid = GattUuid.fromUuid(serviceUuid);
        if (gattUuid == null) {
            return UNKNOWN;
        }
        for (DeviceType type : values()) {
            if (gattUuid.equals(type.serviceUuid)) {
                return type;
            }
        }
        return UNKNOWN;
    }

    /**
     * Returns the first entry in list order that resolves to a known type and skips null entries;
     * for example, [unrecognised UUID, FatScale's service] gives FatScale.
     */
    public static DeviceType fromServices(List<UUID> serviceUuids) {
        if (serviceUuids == null || serviceUuids.size() == 0) {
            return UNKNOWN;
        } else {
            for (UUID serviceUuid : serviceUuids) {
                if (serviceUuid == null) {
                    continue;
                }
                DeviceType result = DeviceType.fromService(serviceUuid);
                if (result != UNKNOWN) {
                    return result;
                }
            }
        }
        return UNKNOWN;
    }

    /**
     * Uses the fixed ANCS service regardless of this constant, so every type gives the same
     * lookup.
     */
    public BluetoothGattCharacteristic getANCSWriteCharacteristic(GattConnection connection) {
        return connection
                .getBluetoothGattAttributes()
                .getWriteCharacteristicByUUid(GattUuid.PEDOMETER_ANCS_SERVICE_UUID.getWriteCharacteristic());
    }

    /**
     * Looks up this type's write-without-response characteristic on the connection.
     */
    public BluetoothGattCharacteristic getAckUuid(GattConnection connection) {
        return connection
                .getBluetoothGattAttributes()
                .getWriteCharacteristicByUUid(serviceUuid.getWriteNoResponseCharacteristic());
    }

    public List<String> getEnableUUids() {
        return serviceUuid.getEnableCharacteristic();
    }

    /**
     * Both file-transport getters use the fixed A5 DFU service rather than this type's own
     * service; this one asks for the write characteristic, the next for the write-without-response
     * one.
     */
    public BluetoothGattCharacteristic getFileTransportCharacteristic(GattConnection connection) {
        return connection.getBluetoothGattAttributes()
                .getWriteCharacteristicByUUid(GattUuid.PEDOMETER_SERVICE_UUID_A5_DFU.getWriteCharacteristic());
    }

    public BluetoothGattCharacteristic getFileTransportNoResCharacteristic(GattConnection connection) {
        return connection.getBluetoothGattAttributes()
                .getWriteCharacteristicByUUid(GattUuid.PEDOMETER_SERVICE_UUID_A5_DFU.getWriteNoResponseCharacteristic());
    }

    public String getId() {
        return id;
    }

    public BluetoothGattCharacteristic getOtherWriteCharacteristic(GattConnection connection) {
        return connection
                .getBluetoothGattAttributes()
                .getWriteCharacteristicByUUid(serviceUuid.getOtherWriteCharacteristic());
    }

    /**
     * The read and enable lists both come straight from this type's GattUuid.
     */
    public List<String> getReadUuids() {
        return serviceUuid.getReadCharacteristic();
    }

    /**
     * Returns the primary write characteristic of this type's service, as opposed to the alternate
     * UUID used by getOtherWriteCharacteristic.
     */
    public BluetoothGattCharacteristic getWriteCharacteristicUuid(GattConnection connection) {
        return connection
                .getBluetoothGattAttributes()
                .getWriteCharacteristicByUUid(serviceUuid.getWriteCharacteristic());
    }
}
