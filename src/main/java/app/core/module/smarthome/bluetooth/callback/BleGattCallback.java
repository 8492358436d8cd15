package app.core.module.smarthome.bluetooth.callback;

import android.bluetooth.BluetoothGatt;

import com.evrerel.universalapp.smarthome.bluetooth.exception.BleException;
import com.evrerel.universalapp.smarthome.model.BleDevice;

/**
 * Events of a BLE connection: started, connected (services discovered), failed, disconnected.
 */
public abstract class BleGattCallback {
    public abstract void onStartConnect();

    public abstract void onConnectSuccess(BleDevice device, BluetoothGatt gatt, int status);

    public abstract void onConnectFail(BleDevice device, BleException exception);

    public abstract void onDisConnected(boolean isActiveDisconnect, BleDevice device, BluetoothGatt gatt, int status);
}
