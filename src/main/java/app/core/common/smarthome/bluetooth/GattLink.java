package app.core.common.smarthome.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.evrerel.universalapp.smarthome.bluetooth.exception.BleException;
import com.evrerel.universalapp.smarthome.model.BleDevice;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One GATT connection to a BLE device, as the add-device flows use it: connect and discover the
 * services, write a message in chunks one after the other, change the MTU, and listen to a
 * characteristic's notifications or indications. Each step reports to its listener; errors carry a
 * BleException. Links with services discovered are kept by MAC address, shared by the managers.
 */
public class GattLink extends BluetoothGattCallback {
    public static final int ERR_CONNECT = 100;
    public static final int ERR_NO_CHARACTERISTIC = 101;
    public static final int ERR_WRITE = 102;
    public static final int ERR_MTU = 103;
    public static final int ERR_NOTIFY = 104;
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final Map<String, GattLink> CONNECTED = new HashMap<>();

    /** The connected link to the device of this MAC address, or null. */
    public static GattLink connected(String mac) {
        synchronized (CONNECTED) {
            return mac == null ? null : CONNECTED.get(mac);
        }
    }

    private void register(boolean on) {
        synchronized (CONNECTED) {
            if (on) {
                CONNECTED.put(device.getMac(), this);
            } else if (CONNECTED.get(device.getMac()) == this) {
                CONNECTED.remove(device.getMac());
            }
        }
    }

    /** Connection events. */
    public interface ConnectListener {
        void onConnected(BleDevice device, BluetoothGatt gatt, int status);

        void onConnectFailed(BleDevice device, BleException e);

        void onDisconnected(boolean active, BleDevice device, BluetoothGatt gatt, int status);
    }

    /** Progress of a chunked write: called after each chunk, current counted from 1. */
    public interface WriteListener {
        void onProgress(int current, int total, byte[] chunk);

        void onFailed(BleException e);
    }

    /** MTU change result. */
    public interface MtuListener {
        void onMtu(int mtu);

        void onFailed(BleException e);
    }

    /** Notification subscription and data. */
    public interface NotifyListener {
        void onEnabled();

        void onFailed(BleException e);

        void onData(byte[] data);
    }

    private final BleDevice device;
    private final ConnectListener connectListener;
    private BluetoothGatt gatt;
    private boolean connected;
    private boolean closing;
    private byte[][] chunks;
    private int next;
    private BluetoothGattCharacteristic writeTarget;
    private WriteListener writeListener;
    private MtuListener mtuListener;
    private final Map<UUID, NotifyListener> notifyListeners = new HashMap<>();

    public GattLink(BleDevice device, ConnectListener connectListener) {
        this.device = device;
        this.connectListener = connectListener;
    }

    public void connect(Context context) {
        BluetoothDevice remote = device.getDevice();
        if (remote == null) {
            connectListener.onConnectFailed(device, new BleException(ERR_CONNECT, "no device"));
            return;
        }
        gatt = remote.connectGatt(context, false, this);
    }

    public void disconnect() {
        closing = true;
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /** Splits data into chunks of at most chunkSize bytes. */
    static byte[][] split(byte[] data, int chunkSize) {
        int size = Math.max(1, chunkSize);
        int count = Math.max(1, (data.length + size - 1) / size);
        byte[][] out = new byte[count][];
        for (int i = 0; i < count; i++) {
            out[i] = Arrays.copyOfRange(data, i * size, Math.min(data.length, (i + 1) * size));
        }
        return out;
    }

    private BluetoothGattCharacteristic find(String service, String characteristic) {
        if (gatt == null || gatt.getService(UUID.fromString(service)) == null) {
            return null;
        }
        return gatt.getService(UUID.fromString(service)).getCharacteristic(UUID.fromString(characteristic));
    }

    public synchronized void write(String service, String characteristic, byte[] data, int chunkSize, WriteListener listener) {
        BluetoothGattCharacteristic target;
        try {
            target = find(service, characteristic);
        } catch (IllegalArgumentException e) {
            target = null;
        }
        if (target == null) {
            listener.onFailed(new BleException(ERR_NO_CHARACTERISTIC, "characteristic not found"));
            return;
        }
        writeTarget = target;
        writeListener = listener;
        chunks = split(data, chunkSize);
        next = 0;
        writeNext();
    }

    private void writeNext() {
        writeTarget.setValue(chunks[next]);
        if (!gatt.writeCharacteristic(writeTarget)) {
            writeListener.onFailed(new BleException(ERR_WRITE, "write refused"));
        }
    }

    public void requestMtu(int mtu, MtuListener listener) {
        mtuListener = listener;
        if (gatt == null || !gatt.requestMtu(mtu)) {
            listener.onFailed(new BleException(ERR_MTU, "mtu refused"));
        }
    }

    public void enableNotify(String service, String characteristic, NotifyListener listener) {
        subscribe(service, characteristic, listener, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
    }

    public void enableIndicate(String service, String characteristic, NotifyListener listener) {
        subscribe(service, characteristic, listener, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
    }

    private void subscribe(String service, String characteristic, NotifyListener listener, byte[] value) {
        BluetoothGattCharacteristic target;
        try {
            target = find(service, characteristic);
        } catch (IllegalArgumentException e) {
            target = null;
        }
        if (target == null || !gatt.setCharacteristicNotification(target, true)) {
            listener.onFailed(new BleException(ERR_NOTIFY, "notify refused"));
            return;
        }
        notifyListeners.put(target.getUuid(), listener);
        BluetoothGattDescriptor descriptor = target.getDescriptor(CCCD);
        if (descriptor == null) {
            listener.onEnabled();
            return;
        }
        descriptor.setValue(value);
        if (!gatt.writeDescriptor(descriptor)) {
            listener.onFailed(new BleException(ERR_NOTIFY, "notify refused"));
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            g.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            g.close();
            register(false);
            if (connected) {
                connected = false;
                connectListener.onDisconnected(closing, device, g, status);
            } else {
                connectListener.onConnectFailed(device, new BleException(ERR_CONNECT, "connect failed, status " + status));
            }
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt g, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            connected = true;
            register(true);
            connectListener.onConnected(device, g, status);
        } else {
            g.disconnect();
        }
    }

    @Override
    public synchronized void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
        if (writeListener == null || c != writeTarget) {
            return;
        }
        if (status != BluetoothGatt.GATT_SUCCESS) {
            writeListener.onFailed(new BleException(ERR_WRITE, "write failed, status " + status));
            return;
        }
        byte[] sent = chunks[next];
        next++;
        writeListener.onProgress(next, chunks.length, sent);
        if (next < chunks.length) {
            writeNext();
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
        if (mtuListener != null) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                mtuListener.onMtu(mtu);
            } else {
                mtuListener.onFailed(new BleException(ERR_MTU, "mtu failed, status " + status));
            }
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
        NotifyListener notifyListener = notifyListeners.get(descriptor.getCharacteristic().getUuid());
        if (notifyListener != null && CCCD.equals(descriptor.getUuid())) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                notifyListener.onEnabled();
            } else {
                notifyListener.onFailed(new BleException(ERR_NOTIFY, "notify failed, status " + status));
            }
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
        NotifyListener notifyListener = notifyListeners.get(c.getUuid());
        if (notifyListener != null) {
            notifyListener.onData(c.getValue());
        }
    }
}
