package app.common.base.event2.manager;

import android.bluetooth.BluetoothGatt;

import app.common.base.event2.manager.callback.BleGattCallback;
import app.common.base.event2.manager.callback.BleMtuCallback;
import app.common.base.event2.manager.callback.NotifyCallback;
import app.common.base.event2.manager.callback.WriteCallback;
import app.core.common.smarthome.bluetooth.GattLink;
import app.host.AppHost;

import com.evrerel.universalapp.smarthome.bluetooth.exception.BleException;
import com.evrerel.universalapp.smarthome.model.BleDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * BLE connections of the speaker provisioning: connect, change the MTU, write in chunks of the
 * split size, and listen to notifications.
 */
public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    private final Map<String, GattLink> links = new HashMap<>();
    private int splitWriteNum = 20;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public BleManager setSplitWriteNum(int num) {
        this.splitWriteNum = num;
        return this;
    }

    public synchronized void connect(BleDevice device, final BleGattCallback callback) {
        callback.onStart();
        GattLink link = new GattLink(device, new GattLink.ConnectListener() {
            @Override
            public void onConnected(BleDevice d, BluetoothGatt gatt, int status) {
                callback.onConnected(d, gatt, status);
            }

            @Override
            public void onConnectFailed(BleDevice d, BleException e) {
                remove(d);
                callback.onConnectFailed(d, e);
            }

            @Override
            public void onDisconnected(boolean active, BleDevice d, BluetoothGatt gatt, int status) {
                remove(d);
                callback.onDisconnected(active, d, gatt, status);
            }
        });
        links.put(device.getMac(), link);
        link.connect(AppHost.getInstance().getContext());
    }

    private synchronized void remove(BleDevice device) {
        links.remove(device.getMac());
    }

    private synchronized GattLink link(BleDevice device) {
        GattLink link = links.get(device.getMac());
        return link != null && link.isConnected() ? link : null;
    }

    public void disconnect(BleDevice device) {
        GattLink link;
        synchronized (this) {
            link = links.get(device.getMac());
        }
        if (link != null) {
            link.disconnect();
        }
    }

    public void writeData(BleDevice device, String serviceUuid, String characteristicUuid, byte[] data, final WriteCallback callback) {
        GattLink link = link(device);
        if (link == null) {
            callback.onWriteFailure(new BleException(GattLink.ERR_CONNECT, "not connected"));
            return;
        }
        link.write(serviceUuid, characteristicUuid, data, splitWriteNum, new GattLink.WriteListener() {
            @Override
            public void onProgress(int current, int total, byte[] chunk) {
                callback.onWriteProgress(current, total, chunk);
            }

            @Override
            public void onFailed(BleException e) {
                callback.onWriteFailure(e);
            }
        });
    }

    public void changeMtu(BleDevice device, int mtu, final BleMtuCallback callback) {
        GattLink link = link(device);
        if (link == null) {
            callback.onMtuFailure(new BleException(GattLink.ERR_CONNECT, "not connected"));
            return;
        }
        link.requestMtu(mtu, new GattLink.MtuListener() {
            @Override
            public void onMtu(int value) {
                callback.onMtuChanged(value);
            }

            @Override
            public void onFailed(BleException e) {
                callback.onMtuFailure(e);
            }
        });
    }

    public void enableNotify(BleDevice device, String serviceUuid, String characteristicUuid, final NotifyCallback callback) {
        GattLink link = link(device);
        if (link == null) {
            callback.onNotifyFailure(new BleException(GattLink.ERR_CONNECT, "not connected"));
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
                callback.onNotifyData(data);
            }
        });
    }
}
