package app.bluetooth.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.ble.callback.BleDeviceCallback;
import com.evrerel.universalapp.smarthome.model.BleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * LE scan results of one BleScanner scan, filtered by device name (exact, or contained when fuzzy)
 * and by MAC address. A device's first sighting goes to onDeviceFound, later ones to onScanning.
 * The scan ends after the timeout, or at the first device when it connects after the scan.
 */
public abstract class ScanCallback2 implements BluetoothAdapter.LeScanCallback {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BleDevice> found = new ArrayList<>();
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            BleScanner.getInstance().stopScan();
        }
    };
    private String[] names;
    private String mac;
    private boolean fuzzy;
    private boolean connectAfterScan;
    private long timeoutMillis;
    private BleDeviceCallback listener;

    public abstract void onDeviceFound(BleDevice device);

    public abstract void onScanFinished(List<BleDevice> devices);

    public abstract void onScanning(BleDevice device);

    public abstract void onScanStarted(boolean success);

    public synchronized void prepare(String[] names, String mac, boolean fuzzy, boolean connectAfterScan, long timeoutMillis, BleDeviceCallback listener) {
        this.names = names;
        this.mac = mac;
        this.fuzzy = fuzzy;
        this.connectAfterScan = connectAfterScan;
        this.timeoutMillis = timeoutMillis;
        this.listener = listener;
        found.clear();
    }

    public boolean isConnectAfterScan() {
        return connectAfterScan;
    }

    public BleDeviceCallback getListener() {
        return listener;
    }

    private boolean matches(BluetoothDevice device) {
        if (!TextUtils.isEmpty(mac) && !mac.equalsIgnoreCase(device.getAddress())) {
            return false;
        }
        if (names == null || names.length == 0) {
            return true;
        }
        String name = device.getName();
        if (name == null) {
            return false;
        }
        for (String wanted : names) {
            if (fuzzy ? name.contains(wanted) : name.equals(wanted)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
        if (device == null || !matches(device)) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                handleResult(device, rssi, scanRecord);
            }
        });
    }

    private void handleResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        BleDevice bleDevice = new BleDevice(device);
        bleDevice.setRssi(rssi);
        bleDevice.setScanRecord(scanRecord);
        synchronized (this) {
            for (BleDevice known : found) {
                if (known.getMac().equals(bleDevice.getMac())) {
                    onScanning(bleDevice);
                    return;
                }
            }
            found.add(bleDevice);
        }
        onDeviceFound(bleDevice);
        if (connectAfterScan) {
            BleScanner.getInstance().stopScan();
        }
    }

    public void notifyScanStarted(boolean success) {
        handler.removeCallbacks(timeout);
        if (success && timeoutMillis > 0) {
            handler.postDelayed(timeout, timeoutMillis);
        }
        onScanStarted(success);
    }

    public void notifyScanStopped() {
        handler.removeCallbacks(timeout);
        List<BleDevice> devices;
        synchronized (this) {
            devices = new ArrayList<>(found);
        }
        onScanFinished(devices);
    }
}
