/*
 * Maps a scanned or stored device to the GattConnection subclass for its DeviceType and builds
 * that subclass by reflection. Each create overload derives a DeviceInfo from its input and looks
 * the type up in peripheralTypes. It then calls the public constructor with the same parameter
 * list and tags the result SEARCH for scan input or INITIALIZED for a bare MAC. An unmapped type
 * or a failed construction yields null.
 */
package com.calrovia.android.ble.core.util;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

import com.calrovia.android.ble.core.application.model.enums.DeviceSource;
import com.calrovia.android.ble.core.application.model.enums.DeviceType;
import com.calrovia.android.ble.core.command.BleDevice2;
import com.calrovia.android.ble.core.command2.WifiDevice;
import com.calrovia.android.ble.core.command3.MedicineDevice;
import com.calrovia.android.ble.core.connection.GattConnection;
import com.calrovia.android.ble.core.skiprope.SkipRopeDevice;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PeripheralFactory {
    /**
     * The map is public and mutable, so other code can add or replace mappings at runtime.
     * ConcurrentHashMap rejects null keys, so a null DeviceType would throw on lookup.
     */
    public static Map<DeviceType, Class<? extends GattConnection>> peripheralTypes = new ConcurrentHashMap<>();

    static {
        peripheralTypes.put(DeviceType.FatScale, WifiDevice.class);
        peripheralTypes.put(DeviceType.BloodPressure, WifiDevice.class);

        peripheralTypes.put(DeviceType.Bracelet, BleDevice2.class);
        peripheralTypes.put(DeviceType.SKIP_ROPE, SkipRopeDevice.class);
        peripheralTypes.put(DeviceType.MEDICINE_BOX, MedicineDevice.class);
    }

    public static GattConnection create(ScanResult scanResult) {
        DeviceInfo info = new DeviceInfo(scanResult);
        Class<? extends GattConnection> clazz = peripheralTypes.get(info.getDeviceType());

        if (clazz == null) {
            return null;
        }

        GattConnection peripheral = null;

        try {

            // getConstructor finds only a public constructor taking exactly a ScanResult. A
            // missing constructor, or an exception thrown inside one, is logged and leaves
            // peripheral null.
            Constructor<? extends GattConnection> cons = clazz.getConstructor(ScanResult.class);
            peripheral = cons.newInstance(scanResult);
            peripheral.setDeviceSource(DeviceSource.SEARCH);

        } catch (Exception e) {
            Logger2.e(e, "getConstructor[ScanResult] OR create Instance ERROR");
        }

        return peripheral;
    }

    public static GattConnection create(String mac) {
        DeviceInfo info = new DeviceInfo(mac);
        Class<? extends GattConnection> clazz = peripheralTypes.get(info.getDeviceType());

        if (clazz == null) {
            return null;
        }

        GattConnection peripheral = null;

        try {
            Constructor<? extends GattConnection> cons = clazz.getConstructor(String.class);
            peripheral = cons.newInstance(mac);
            // A device rebuilt from a stored MAC is tagged INITIALIZED instead of SEARCH.
            peripheral.setDeviceSource(DeviceSource.INITIALIZED);

        } catch (Exception e) {
            Logger2.e(e, "getConstructor[Mac] OR create Instance ERROR");
        }

        return peripheral;
    }

    public static GattConnection create(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        DeviceInfo info = new DeviceInfo(bluetoothDevice, rssi, scanRecord);
        Class<? extends GattConnection> clazz = peripheralTypes.get(info.getDeviceType());

        if (clazz == null) {
            return null;
        }

        GattConnection peripheral = null;

        try {
            // The parameter list must match exactly, including the primitive int rather than
            // Integer.
            Constructor<? extends GattConnection> cons = clazz.getConstructor(BluetoothDevice.class, int.class, byte[].class);
            peripheral = cons.newInstance(bluetoothDevice, rssi, scanRecord);
            peripheral.setDeviceSource(DeviceSource.SEARCH);

        } catch (Exception e) {
            Logger2.e(e, "getConstructor[Mac] OR create Instance ERROR");
        }

        return peripheral;
    }
}
