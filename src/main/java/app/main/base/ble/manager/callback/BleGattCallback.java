package app.main.base.ble.manager.callback;

import android.bluetooth.BluetoothGatt;

import com.evrerel.universalapp.smarthome.bluetooth.exception.BleException;
import com.evrerel.universalapp.smarthome.model.BleDevice;

/**
 * Events of a BLE connection: started, connected (services discovered), failed, disconnected.
 */
public abstract class BleGattCallback {
    public abstract void onConnectStart();

    public abstract void onConnected(BleDevice device, BluetoothGatt gatt, int status);

    public abstract void onConnectFailed(BleDevice device, BleException exception);

    public abstract void onDisconnected(boolean active, BleDevice device, BluetoothGatt gatt, int status);
}
