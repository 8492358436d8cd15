package com.calrovia.android.ble.core.valueobject;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.calrovia.android.ble.core.application.model.enums.DeviceType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The characteristics of a discovered GATT server that the device type reads once and enables
 * notifications on, worked through one at a time: read() reads the next one (and starts enabling
 * when none is left), enable() writes the notification descriptor of the next one waiting and
 * returns false once all are enabled.
 */
public class GattAttributes {
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final DeviceType deviceType;
    private BluetoothGatt gatt;
    private final List<BluetoothGattCharacteristic> waitForReads = new ArrayList<>();
    private final List<BluetoothGattCharacteristic> waitForEnables = new ArrayList<>();

    public GattAttributes(BluetoothGatt gatt, DeviceType deviceType) {
        this.deviceType = deviceType;
        refresh(gatt);
    }

    public synchronized void refresh(BluetoothGatt gatt) {
        this.gatt = gatt;
        waitForReads.clear();
        waitForEnables.clear();
        if (gatt == null || deviceType == null) {
            return;
        }
        for (String uuid : deviceType.getReadUuids()) {
            BluetoothGattCharacteristic c = find(uuid);
            if (c != null) {
                waitForReads.add(c);
            }
        }
        for (String uuid : deviceType.getEnableUUids()) {
            BluetoothGattCharacteristic c = find(uuid);
            if (c != null) {
                waitForEnables.add(c);
            }
        }
    }

    public synchronized void read() {
        if (waitForReads.isEmpty()) {
            enable();
            return;
        }
        gatt.readCharacteristic(waitForReads.remove(0));
    }

    public synchronized boolean enable() {
        while (!waitForEnables.isEmpty()) {
            BluetoothGattCharacteristic c = waitForEnables.get(0);
            if (gatt == null || c.getDescriptor(CLIENT_CONFIG) != null) {
                return notify(c, true);
            }
            gatt.setCharacteristicNotification(c, true);
            waitForEnables.remove(0);
        }
        return false;
    }

    /**
     * Turns off the notification of the next characteristic waiting; false when none is waiting.
     */
    public synchronized boolean disable() {
        if (waitForEnables.isEmpty()) {
            return false;
        }
        return notify(waitForEnables.get(0), false);
    }

    public synchronized boolean notify(BluetoothGattCharacteristic characteristic, boolean enable) {
        if (gatt == null || characteristic == null) {
            return false;
        }
        gatt.setCharacteristicNotification(characteristic, enable);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor == null) {
            return false;
        }
        descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        return gatt.writeDescriptor(descriptor);
    }

    public synchronized void removeWaitEnables(BluetoothGattCharacteristic characteristic) {
        if (characteristic != null) {
            waitForEnables.remove(characteristic);
        }
    }

    public synchronized List<BluetoothGattCharacteristic> getWaitForEnables() {
        return new ArrayList<>(waitForEnables);
    }

    public BluetoothGattCharacteristic getEnableCharacteristicByUUid(String uuid) {
        return find(uuid);
    }

    public BluetoothGattCharacteristic getReadCharacteristicByUUid(String uuid) {
        return find(uuid);
    }

    public BluetoothGattCharacteristic getWriteCharacteristicByUUid(String uuid) {
        return find(uuid);
    }

    private BluetoothGattCharacteristic find(String uuid) {
        if (gatt == null || uuid == null) {
            return null;
        }
        for (BluetoothGattService service : gatt.getServices()) {
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                if (c.getUuid().toString().equalsIgnoreCase(uuid)) {
                    return c;
                }
            }
        }
        return null;
    }
}
