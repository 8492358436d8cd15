package app.core.common.smarthome.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.core.common.smarthome.bluetooth.callback.BleGattCallback;
import app.core.common.smarthome.bluetooth.callback.MultiScanListener;
import app.core.common.smarthome.bluetooth.callback.WriteCallback;

import com.evrerel.universalapp.smarthome.bluetooth.exception.BleException;
import com.evrerel.universalapp.smarthome.model.BleDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * BLE scanning and connections of the Andlink Bluetooth provisioning. A scan runs for the
 * configured timeout; when it found nothing it is retried up to the configured count, each retry
 * after the configured interval. Writes go out in chunks of the configured MTU size.
 */
public class BleManager {
    private static final BleManager MANAGER = new BleManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, GattLink> links = new HashMap<>();
    private final Map<String, BleDevice> found = new LinkedHashMap<>();
    private Context context;
    private boolean autoReconnect;
    private int retryCount;
    private int retryInterval;
    private int timeout = 10000;
    private int packetSize = 20;
    private int retriesLeft;
    private MultiScanListener scanListener;
    private boolean scanning;

    public static BleManager getManager() {
        return MANAGER;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public BleManager setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
        return this;
    }

    public BleManager setScanRetry(int count, int intervalMillis) {
        this.retryCount = count;
        this.retryInterval = intervalMillis;
        return this;
    }

    public BleManager setTimeout(int millis) {
        this.timeout = millis;
        return this;
    }

    public BleManager setMtu(int size) {
        this.packetSize = size;
        return this;
    }

    public int getMaxPacketSize() {
        return packetSize;
    }

    private BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isEnabled() {
        return adapter() != null && adapter().isEnabled();
    }

    public boolean isReady() {
        return context != null && adapter() != null;
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BleDevice device = new BleDevice(result.getDevice());
            device.setRssi(result.getRssi());
            if (result.getScanRecord() != null) {
                device.setScanRecord(result.getScanRecord().getBytes());
            }
            MultiScanListener listener = scanListener;
            boolean isNew = !found.containsKey(device.getMac());
            found.put(device.getMac(), device);
            if (listener != null) {
                if (isNew) {
                    listener.onDeviceFound(device);
                } else {
                    listener.onDeviceUpdated(device);
                }
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            endWindow();
        }
    };

    private final Runnable windowEnd = new Runnable() {
        @Override
        public void run() {
            endWindow();
        }
    };

    public synchronized void startScanning(MultiScanListener listener) {
        scanListener = listener;
        retriesLeft = retryCount;
        found.clear();
        startWindow();
    }

    private void startWindow() {
        BluetoothLeScanner scanner = isEnabled() ? adapter().getBluetoothLeScanner() : null;
        if (scanner == null) {
            setScanning(false);
            return;
        }
        scanner.startScan(scanCallback);
        setScanning(true);
        handler.postDelayed(windowEnd, timeout);
    }

    private synchronized void endWindow() {
        handler.removeCallbacks(windowEnd);
        BluetoothLeScanner scanner = isEnabled() ? adapter().getBluetoothLeScanner() : null;
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
        MultiScanListener listener = scanListener;
        if (listener != null) {
            listener.onScanResult(new ArrayList<>(found.values()));
        }
        if (found.isEmpty() && retriesLeft > 0 && listener != null) {
            retriesLeft--;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (scanListener != null) {
                        startWindow();
                    }
                }
            }, retryInterval);
        } else {
            setScanning(false);
        }
    }

    private void setScanning(boolean on) {
        scanning = on;
        if (scanListener != null) {
            scanListener.onScanStateChanged(on);
        }
    }

    public synchronized void stopScanning() {
        if (scanning) {
            retriesLeft = 0;
            endWindow();
        }
        scanListener = null;
    }

    /** Starts a new scan with the same listener, forgetting the devices seen so far. */
    public synchronized void refreshScan() {
        MultiScanListener listener = scanListener;
        if (listener != null) {
            handler.removeCallbacksAndMessages(null);
            if (isEnabled() && adapter().getBluetoothLeScanner() != null) {
                adapter().getBluetoothLeScanner().stopScan(scanCallback);
            }
            startScanning(listener);
        }
    }

    public synchronized void connect(final BleDevice device, final BleGattCallback callback) {
        callback.onStart();
        GattLink link = new GattLink(device, new GattLink.ConnectListener() {
            @Override
            public void onConnected(BleDevice d, BluetoothGatt gatt, int status) {
                callback.onConnected(d, gatt, status);
            }

            @Override
            public void onConnectFailed(BleDevice d, BleException e) {
                synchronized (BleManager.this) {
                    links.remove(d.getMac());
                }
                callback.onConnectFailed(d, e);
            }

            @Override
            public void onDisconnected(boolean active, BleDevice d, BluetoothGatt gatt, int status) {
                synchronized (BleManager.this) {
                    links.remove(d.getMac());
                }
                callback.onDisconnected(active, d, gatt, status);
                if (!active && autoReconnect) {
                    connect(d, callback);
                }
            }
        });
        links.put(device.getMac(), link);
        link.connect(context);
    }

    public synchronized void disconnect(BleDevice device) {
        GattLink link = links.remove(device.getMac());
        if (link != null) {
            link.disconnect();
        }
    }

    public void write(BleDevice device, String serviceUuid, String characteristicUuid, byte[] data, final WriteCallback callback) {
        GattLink link;
        synchronized (this) {
            link = links.get(device.getMac());
        }
        if (link == null || !link.isConnected()) {
            callback.onWriteFailed(new BleException(GattLink.ERR_CONNECT, "not connected"));
            return;
        }
        link.write(serviceUuid, characteristicUuid, data, packetSize, new GattLink.WriteListener() {
            @Override
            public void onProgress(int current, int total, byte[] chunk) {
                callback.onWrite(current, total, chunk);
            }

            @Override
            public void onFailed(BleException e) {
                callback.onWriteFailed(e);
            }
        });
    }
}
