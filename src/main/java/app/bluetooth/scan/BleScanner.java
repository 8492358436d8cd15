/*
 * Starts and stops Bluetooth LE scans as a process-wide singleton, using the adapter held by
 * BleManager and one long-lived ScanCallback2 that carries the current scan's listener and
 * filters. scanState lets only one scan run at a time, and startScan and stopScan are synchronized
 * on the singleton. Each result is routed by the callback's isConnectAfterScan flag. In that mode
 * the listener is treated as a SingleScanListener, and the first finished device is reported and
 * then connected 100 ms later on the main looper. Otherwise the listener is a MultiScanListener
 * that gets every found device and the full result list.
 */
package app.bluetooth.scan;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.ble.util.BleLog;
import app.main.speaker.smarthome.bluetooth.BleManager;
import app.main.speaker.smarthome.bluetooth.listener.MultiScanListener;
import app.main.speaker.smarthome.bluetooth.listener.SingleScanListener;

import com.evrerel.universalapp.smarthome.bluetooth.data.BleScanState;
import com.evrerel.universalapp.smarthome.ble.callback.BleDeviceCallback;
import com.evrerel.universalapp.smarthome.model.BleDevice;

import java.util.List;
import java.util.UUID;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BleScanner {
    /*扫描状态*/
    private BleScanState scanState = BleScanState.STATE_IDLE;

    /*ScanCallback*/
    private ScanCallback2 scanCallback = new ScanCallback2() {

        @Override
        public void onDeviceFound(final BleDevice device) {
            // The casts here and below assume the listener stored by prepare matches the mode
            // flag; a MultiScanListener stored while isConnectAfterScan is true would throw
            // ClassCastException.
            if (getScanCallback(BleScanner.this).isConnectAfterScan()) {
                SingleScanListener listener = (SingleScanListener) getScanCallback(BleScanner.this).getListener();
                if (listener != null) {
                    listener.onDeviceFound(device);
                }
            } else {
                MultiScanListener listener = (MultiScanListener) getScanCallback(BleScanner.this).getListener();
                if (listener != null) {
                    listener.onDeviceFound(device);
                }
            }
        }

        @Override
        public void onScanFinished(final List<BleDevice> devices) {
            if (getScanCallback(BleScanner.this).isConnectAfterScan()) {
                final SingleScanListener listener = (SingleScanListener) getScanCallback(BleScanner.this).getListener();
                // Only the first device is used in connect mode; a null or empty list reports
                // onScanFinished(null) and starts no connection.
                if (devices != null && devices.size() >= 1) {
                    if (listener != null) {
                        listener.onScanFinished(devices.get(0));
                    }
                    // The connect is posted 100 ms later on the main looper, so onScanFinished
                    // returns to the listener before BleManager.connect starts for the same
                    // device.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BleManager.getInstance().connect(devices.get(0), listener);
                        }
                    }, 100);
                } else {
                    if (listener != null) {
                        listener.onScanFinished(null);
                    }
                }
            } else {
                MultiScanListener listener = (MultiScanListener) getScanCallback(BleScanner.this).getListener();
                if (listener != null) {
                    listener.onScanFinished(devices);
                }
            }
        }

        @Override
        public void onScanning(BleDevice device) {
            // Progress updates go through the base BleDeviceCallback type, so no mode check or
            // cast is needed here.
            BleDeviceCallback listener = getScanCallback(BleScanner.this).getListener();
            if (listener != null) {
                listener.onDeviceFound(device);
            }
        }

        @Override
        public void onScanStarted(boolean success) {
            // The start result reaches the listener as onStateChanged, the same call a rejected
            // second scan receives.
            BleDeviceCallback listener = getScanCallback(BleScanner.this).getListener();
            if (listener != null) {
                listener.onStateChanged(success);
            }
        }
    };

    /*单例持有者*/
    public static class ScannerHolder {
        /**
         * The holder class delays building the scanner until getInstance first touches
         * ScannerHolder, and class initialization makes that creation happen once.
         */
        private final static BleScanner INSTANCE = new BleScanner();

        public static BleScanner getInstance() {
            return INSTANCE;
        }
    }

    public static BleScanner getInstance() {
        return ScannerHolder.getInstance();
    }

    /**
     * Static accessor the anonymous callback uses to reach the scanner's own callback and read its
     * mode and listener.
     */
    public static ScanCallback2 getScanCallback(BleScanner bleScanner) {
        return bleScanner.scanCallback;
    }

    /**
     * 开始搜索
     * names ：BLE设备的蓝牙名称
     * timeoutMillis--超时时间
     * listener--BLE设备搜索监听器.
     */
    public void scanDevices(UUID[] serviceUUID, String[] names, String name, final boolean fuzzy, long timeoutMillis, MultiScanListener listener) {
        // The public entry always passes false for isActiveDisconnected.
        startScan(serviceUUID, names, name, fuzzy, false, timeoutMillis, listener);
    }

    /**
     * 开始扫描；已有扫描进行中时直接回调失败
     */
    private synchronized void startScan(UUID[] serviceUuid, String[] names, String name, final boolean fuzzy, final boolean isActiveDisconnected, long timeoutMillis, BleDeviceCallback scanListener) {
        // Only one scan may run at a time. A second caller gets onStateChanged(false) on its own
        // listener, and the running scan's callback state is left alone.
        if (scanState != BleScanState.STATE_IDLE) {
            BleLog.debug("scan action already exists, complete the previous scan action first");
            if (scanListener != null) {
                scanListener.onStateChanged(false);
            }
            return;
        }
        // The callback is prepared before startLeScan so that listener, name filters and timeout
        // are in place before any result can arrive.
        scanCallback.prepare(names, name, fuzzy, isActiveDisconnected, timeoutMillis, scanListener);

        boolean success = BleManager.getInstance().getBluetoothAdapter().startLeScan(serviceUuid, scanCallback);

        // A failed start leaves the state idle, so the next startScan is not rejected.
        if (success) {
            scanState = BleScanState.STATE_SCANNING;
        } else {
            scanState = BleScanState.STATE_IDLE;
        }
        // Called whether or not the adapter started the scan, passing the adapter's boolean
        // result.
        scanCallback.notifyScanStarted(success);
    }

    /**
     * 停止搜索
     */
    public synchronized void stopScan() {
        // If the manager or adapter is null, nothing runs: scanState keeps its value and no stop
        // notification is sent.
        if (BleManager.getInstance() != null && BleManager.getInstance().getBluetoothAdapter() != null) {
            BleManager.getInstance().getBluetoothAdapter().stopLeScan(scanCallback);
            // State is set to idle before the stop notification, so a startScan reached from that
            // notification passes the idle check.
            scanState = BleScanState.STATE_IDLE;
            scanCallback.notifyScanStopped();
        }
    }
}
