package app.main.base.ble.manager;

import android.bluetooth.BluetoothGatt;

import app.core.common.smarthome.bluetooth.GattLink;
import app.host.AppHost;
import app.main.base.ble.manager.callback.BleGattCallback;
import app.main.base.ble.manager.callback.IndicateCallback;
import app.main.base.ble.manager.callback.NotifyCallback;
import app.main.base.ble.manager.callback.WriteCallback;

import com.evrerel.universalapp.smarthome.bluetooth.exception.BleException;
import com.evrerel.universalapp.smarthome.model.BleDevice;

/**
 * GATT connections of the BLE command layer (BleCommandTransfer): connect, write in packets of the
 * set size, and subscribe to indications and notifications. Connected links are shared (GattLink).
 */
public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    private int packetSize = 20;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public BleManager withPacketSize(int size) {
        this.packetSize = size;
        return this;
    }

    public void connect(BleDevice device, final BleGattCallback callback) {
        callback.onConnectStart();
        new GattLink(device, new GattLink.ConnectListener() {
            @Override
            public void onConnected(BleDevice d, BluetoothGatt gatt, int status) {
                callback.onConnected(d, gatt, status);
            }

            @Override
            public void onConnectFailed(BleDevice d, BleException e) {
                callback.onConnectFailed(d, e);
            }

            @Override
            public void onDisconnected(boolean active, BleDevice d, BluetoothGatt gatt, int status) {
                callback.onDisconnected(active, d, gatt, status);
            }
        }).connect(AppHost.getInstance().getContext());
    }

    public void disconnect(BleDevice device) {
        GattLink link = GattLink.connected(device.getMac());
        if (link != null) {
            link.disconnect();
        }
    }

    private static BleException notConnected() {
        return new BleException(GattLink.ERR_CONNECT, "not connected");
    }

    public void write(BleDevice device, String serviceUuid, String characteristicUuid, byte[] data, final WriteCallback callback) {
        GattLink link = GattLink.connected(device.getMac());
        if (link == null) {
            callback.onWriteFailed(notConnected());
            return;
        }
        link.write(serviceUuid, characteristicUuid, data, packetSize, new GattLink.WriteListener() {
            @Override
            public void onProgress(int current, int total, byte[] chunk) {
                callback.onWritten(current, total, chunk);
            }

            @Override
            public void onFailed(BleException e) {
                callback.onWriteFailed(e);
            }
        });
    }

    public void enableIndicate(BleDevice device, String serviceUuid, String characteristicUuid, final IndicateCallback callback) {
        GattLink link = GattLink.connected(device.getMac());
        if (link == null) {
            callback.onIndicateFailed(notConnected());
            return;
        }
        link.enableIndicate(serviceUuid, characteristicUuid, new GattLink.NotifyListener() {
            @Override
            public void onEnabled() {
                callback.onIndicateSuccess();
            }

            @Override
            public void onFailed(BleException e) {
                callback.onIndicateFailed(e);
            }

            @Override
            public void onData(byte[] data) {
                callback.onDataReceived(data);
            }
        });
    }

    public void enableNotify(BleDevice device, String serviceUuid, String characteristicUuid, final NotifyCallback callback) {
        GattLink link = GattLink.connected(device.getMac());
        if (link == null) {
            callback.onNotifyFailed(notConnected());
            return;
        }
        link.enableNotify(serviceUuid, characteristicUuid, new GattLink.NotifyListener() {
            @Override
            public void onEnabled() {
                callback.onNotifySuccess();
            }

            @Override
            public void onFailed(BleException e) {
                callback.onNotifyFailed(e);
            }

            @Override
            public void onData(byte[] data) {
                callback.onDataReceived(data);
            }
        });
    }
}
