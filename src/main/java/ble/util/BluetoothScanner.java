/*
 * Shares one Bluetooth LE scan among several listeners, each with its own timeout. startScan
 * registers a listener, merges its name filter and schedules a timed stop on a main-thread
 * handler. The adapter scan starts only when none is already running. Each result is checked
 * against the name filter and then goes to every registered listener. Removing a listener, by
 * timeout or by cancelScan, notifies all listeners and stops the adapter scan once the last one is
 * gone.
 */
package ble.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import ble.callback.ScanListener;
import ble.model.BleDevice2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BluetoothScanner {
    private List<ScanListener> listeners = new ArrayList<>();
    private Handler handler = new Handler(Looper.getMainLooper());
    private static BluetoothScanner instance;
    private List<String> filterNames = new ArrayList<>(1);
    private boolean scanning;
    /**
     * Holds the timed stop task of each listener, so a cancel or a restart can remove it from the
     * handler before it fires.
     */
    private Map<ScanListener, Runnable> pendingStops = new HashMap<>();

    private BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            // When a filter is set, a device matches if its name equals any filter name, ignoring
            // case. A device with a null name never matches, because equalsIgnoreCase returns
            // false for null.
            if (filterNames != null && filterNames.size() > 0) {
                for (String filterName : filterNames) {
                    if (filterName.equalsIgnoreCase(device.getName())) {
                        for (ScanListener listener : copyListeners()) {
                            listener.onDeviceFound(new BleDevice2(device, rssi, scanRecord));
                        }
                    }
                }
            } else {
                for (ScanListener listener : copyListeners()) {
                    listener.onDeviceFound(new BleDevice2(device, rssi, scanRecord));
                }
            }
        }
    };

    private BluetoothAdapter adapter;

    private BluetoothScanner() {
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    /*可能出现 List遍历的时候，集合的长度发生了变化 的异常 copyList*/
    private List<ScanListener> copyListeners(){
        return  new ArrayList<>(listeners);
    }

    /**
     * Every listener still registered, not only the one being removed, receives onScanStopped for
     * a timeout or onScanCanceled for a cancel, before the removal.
     */
    private void removeListener(ScanListener listener, boolean isCanceled){
        if(listener == null ) {
            return;
        }
        // Drops the pending timed stop so it cannot fire after an explicit cancel.
        if (pendingStops.containsKey(listener)) {
            handler.removeCallbacks(pendingStops.get(listener));
            pendingStops.remove(listener);
        }
        for (ScanListener listener1 : copyListeners()){
            if(!isCanceled){
                listener1.onScanStopped();
                continue;
            }
            listener1.onScanCanceled();
        }
        listeners.remove(listener);
        // The adapter scan stops only when the last listener leaves; until then the remaining
        // listeners keep sharing it.
        if (listeners.size() == 0 && scanCallback != null) {
            scanning = false;
            adapter.stopLeScan(scanCallback);
        }
        listeners.size();
    }

    public static BluetoothScanner getInstance() {
        if (instance == null) {
            instance = new BluetoothScanner();
        }
        return instance;
    }

    /**
     * Ignores null and any listener already registered, so one listener is not called twice for
     * the same event.
     */
    public void addListener(ScanListener listener) {
        if (listener == null) {
            return;
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void cancelScan(final ScanListener listener){
        removeListener(listener,true );
    }

    /**
     * time is the delay in milliseconds before this listener is stopped. Example: A starts with
     * 10000, then B starts with 5000. At 5 s, B's timer sends onScanStopped to both A and B and
     * removes B. The adapter keeps scanning for A until 10 s.
     */
    public void startScan(final ScanListener listener, int time, String... names){
        if (listener == null) {
            return;
        }
        // Names are merged into the shared filter and kept there. Later results for every listener
        // are therefore filtered by the names from all earlier calls.
        for (String name : names) {
            if (!filterNames.contains(name)) {
                filterNames.add(name);
            }
        }
        addListener(listener);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                removeListener(listener, false);
            }
        };
        // Restarting a listener replaces its timer, so only the newest timeout applies.
        Runnable previous = pendingStops.put(listener, task);
        if (previous != null) {
            handler.removeCallbacks(previous);
        }
        handler.postDelayed(task, time);
        new StringBuilder().append(listeners.size()).append(",isScaning:").append(scanning);

        // Every registered listener, not just the new one, is told that a scan started.
        for (ScanListener listener1 : copyListeners()){
            listener1.onScanStart();
        }
        // A scan that is already running is reused instead of starting the adapter again.
        if (scanning) {
            return;
        }
        scanning = true;
        adapter.startLeScan(scanCallback);
    }

}
