/*
 * Maps GATT characteristic UUIDs to handlers that decode a read value into a DeviceInfo. A caller
 * looks up the handler with fromUuid and passes it the raw bytes. The model-number and voltage
 * handlers both try to compute the battery percentage, so whichever of the two is read later
 * completes it, and only if the firmware revision has already been read.
 */
package com.calrovia.android.ble.core.valueobject;

import com.calrovia.android.ble.core.application.model.BatteryInfo;
import com.calrovia.android.ble.core.util.ByteCodec;

import java.util.UUID;

/**
 * GATT特征值枚举类；
 */

public enum GattCharacteristic {

    /**
     * 设备信息服务
     */
    SERVICE_UUID(UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb")) {
        // The service entry itself has nothing to decode.
        @Override
        public void onRead(DeviceInfo device, byte[] data) {
        }
    },

    MANUFACTURER_CHARACTERISTIC_UUID(UUID.fromString("00002a29-0000-1000-8000-00805f9b34fb")) {
        @Override
        public void onRead(DeviceInfo device, byte[] data) {
            String manufactureName = ByteCodec.asciiCodeBytes2String(data);
            device.setManufactureName(manufactureName);
        }
    },

    MODEL_CHARACTERISTIC_UUID(UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb")) {
        @Override
        public void onRead(DeviceInfo device, byte[] data) {
            // Decoded with the platform default charset and trimmed, unlike the other text
            // characteristics.
            String modeNumber = new String(data).trim();
            device.setModelNumber(modeNumber);
            BatteryInfo batteryInfo = device.getBatteryInfo();
            // The percentage needs voltage data, model and firmware; this branch covers the case
            // where voltage was read first.
            if (batteryInfo != null && device.getSoftwareVersion() != null) {
                batteryInfo.decodeBatteryPercent(modeNumber, device.getSoftwareVersion());
            }
        }
    },

    HARDWARE_REVISION_CHARACTERISTIC_UUID(UUID.fromString("00002a27-0000-1000-8000-00805f9b34fb")) {
        @Override
        public void onRead(DeviceInfo device, byte[] data) {
            String hardVersion = ByteCodec.asciiCodeBytes2String(data);
            device.setHardwareVersion(hardVersion);
        }
    },

    FIRMWARE_REVISION_CHARACTERISTIC_UUID(UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb")) {
        @Override
        public void onRead(DeviceInfo device, byte[] data) {
            String softVersion = ByteCodec.asciiCodeBytes2String(data);
            device.setSoftwareVersion(softVersion);
        }
    },

    SYSTEM_ID_CHARACTERISTIC_UUID(UUID.fromString("00002a23-0000-1000-8000-00805f9b34fb")) {
        @Override
        public void onRead(DeviceInfo device, byte[] data) {
            String mac = ByteCodec.byte2hexString(data);
            // Keeps at most the first 12 hex characters; setDeviceId also derives the serial
            // number from this value.
            device.setDeviceId(mac.substring(0, Math.min(12, mac.length())));
        }
    },

    /**
     * 电压值相关值
     */
    VOLTAGE_CHARACTERISTIC_UUID(UUID.fromString("0000fcc8-0000-1000-8000-00805f9b34fb")) {
        @Override
        public void onRead(DeviceInfo device, byte[] data) {
            BatteryInfo battery = device.getBatteryInfo();
            // Creates the battery holder on the first voltage read, so model-number reads that
            // come later can find it.
            if (battery == null) {
                battery = new BatteryInfo();
                device.setBatteryInfo(battery);
            }
            battery.decode(data);
            if (device.getModelNumber() != null && device.getSoftwareVersion() != null) {
                battery.decodeBatteryPercent(device.getModelNumber(), device.getSoftwareVersion());
            }
        }
    };

    private UUID uuid;

    GattCharacteristic(UUID uuid) {
        this.uuid = uuid;
    }

    /**
     * Linear search over all constants. It returns null for an unknown UUID, so callers must check
     * the result before calling onRead.
     */
    public static GattCharacteristic fromUuid(UUID uuid) {
        for (GattCharacteristic characteristic : GattCharacteristic.values()) {
            if (characteristic.uuid.equals(uuid)) {
                return characteristic;
            }
        }
        return null;
    }

    public abstract void onRead(DeviceInfo device, byte[] data);
}
