/*
 * Receives BLE scan hits from both the ScanCallback API and the older LeScanCallback API. Each hit
 * goes through PeripheralFactory to become a GattConnection, which is pushed into an RxJava
 * emitter. The emitter may be null or be replaced later with setEmitter, and while it is null
 * every hit is dropped. A hit that the factory cannot map yields null and is not emitted.
 */
package com.calrovia.android.ble.core.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import com.calrovia.android.ble.core.connection.GattConnection;
import com.calrovia.android.ble.core.util.Logger2;
import com.calrovia.android.ble.core.util.PeripheralFactory;

import io.reactivex.ObservableEmitter;

import java.util.List;

public class BleScanCallback extends ScanCallback implements BluetoothAdapter.LeScanCallback {

    private ObservableEmitter<GattConnection> emitter;

    public BleScanCallback(ObservableEmitter<GattConnection> emitter) {
        super();

        this.emitter = emitter;
    }

    public void setEmitter(ObservableEmitter<GattConnection> emitter) {
        this.emitter = emitter;
    }

    /**
     * Batched results go only to the base class, so a scan set to batch mode emits nothing here.
     */
    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        super.onBatchScanResults(results);
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        // Devices with no advertised name are skipped on this path only; onLeScan has no such
        // filter.
        if (emitter != null
                && result.getDevice().getName() != null) {

            GattConnection peripheral = PeripheralFactory.create(result);
            if (peripheral != null) {
                emitter.onNext(peripheral);
            }
        }
    }

    @Override
    public void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);

        Logger2.i("onScanFailed: " + errorCode);

        // A registration failure gets an extra log line saying Bluetooth must be restarted; every
        // other error code is only logged.
        if (errorCode == ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {
            Logger2.i("当前app无法注册蓝牙， 需要重启蓝牙");
        }
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (emitter != null) {
            GattConnection peripheral = PeripheralFactory.create(device, rssi, scanRecord);
            if (peripheral != null) {
                emitter.onNext(peripheral);
            }
        }
    }
}
