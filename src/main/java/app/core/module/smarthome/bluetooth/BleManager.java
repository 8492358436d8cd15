package app.core.module.smarthome.bluetooth;

import android.bluetooth.BluetoothGatt;

import app.core.common.smarthome.bluetooth.GattLink;
import app.core.module.smarthome.bluetooth.callback.BleGattCallback;
import app.core.module.smarthome.bluetooth.callback.IndicateCallback;
import app.core.module.smarthome.bluetooth.callback.NotifyCallback;
import app.core.module.smarthome.bluetooth.callback.WriteCallback;
import app.host.AppHost;

import com.evrerel.universalapp.smarthome.bluetooth.exception.BleException;
import com.evrerel.universalapp.smarthome.model.BleDevice;

/**
 * GATT connections of the BLE frame sender (BleFrameSender): connect, write in chunks of the split
 * size, and register for indications and notifications. Connected links are shared (GattLink).
 */
public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    private int splitWriteNum = 20;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public BleManager setSplitWriteNum(int num) {
        this.splitWriteNum = num;
        return this;
    }

    public void connect(BleDevice device, final BleGattCallback callback) {
        callback.onStartConnect();
        new GattLink(device, new GattLink.ConnectListener() {
            @Override
            public void onConnected(BleDevice d, BluetoothGatt gatt, int status) {
                callback.onConnectSuccess(d, gatt, status);
            }

            @Override
            public void onConnectFailed(BleDevice d, BleException e) {
                callback.onConnectFail(d, e);
            }

            @Override
            public void onDisconnected(boolean active, BleDevice d, BluetoothGatt gatt, int status) {
                callback.onDisConnected(active, d, gatt, status);
            }
        }).connect(AppHost.getInstance().getContext());
    }

    private static BleException notConnected() {
        return new BleException(GattLink.ERR_CONNECT, "not connected");
    }

    public void write(BleDevice device, String serviceUuid, String characteristicUuid, byte[] data, final WriteCallback callback) {
        GattLink link = GattLink.connected(device.getMac());
        if (link == null) {
            callback.onWriteFailure(notConnected());
            return;
        }
        link.write(serviceUuid, characteristicUuid, data, splitWriteNum, new GattLink.WriteListener() {
            @Override
            public void onProgress(int current, int total, byte[] chunk) {
                callback.onWriteSuccess(current, total, chunk);
            }

            @Override
            public void onFailed(BleException e) {
                callback.onWriteFailure(e);
            }
        });
    }

    public void registerIndicate(BleDevice device, String serviceUuid, String characteristicUuid, final IndicateCallback callback) {
        GattLink link = GattLink.connected(device.getMac());
        if (link == null) {
            callback.onIndicateFailure(notConnected());
            return;
        }
        link.enableIndicate(serviceUuid, characteristicUuid, new GattLink.NotifyListener() {
            @Override
            public void onEnabled() {
                callback.onIndicateSuccess();
            }

            @Override
            public void onFailed(BleException e) {
                callback.onIndicateFailure(e);
            }

            @Override
            public void onData(byte[] data) {
                callback.onCharacteristicChanged(data);
            }
        });
    }

    public void registerNotify(BleDevice device, String serviceUuid, String characteristicUuid, final NotifyCallback callback) {
        GattLink link = GattLink.connected(device.getMac());
        if (link == null) {
            callback.onNotifyFailure(notConnected());
            return;
        }
        link.enableNotify(serviceUuid, characteristicUuid, new GattLink.NotifyListener() {
            @Override
            public void onEnabled() {
                callback.onNotifySuccess();
            }

            @Override
            public void onFailed(BleException e) {
                callback.onNotifyFailure(e);
            }

            @Override
            public void onData(byte[] data) {
                callback.onCharacteristicChanged(data);
            }
        });
    }
}
