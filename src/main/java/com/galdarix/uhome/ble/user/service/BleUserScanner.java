/*
 * Tracks configurable BLE devices in a process-wide singleton. Native scan results reach the
 * anonymous BleScanCallback, which the constructor registers with DeviceUpdateDispatcher, and they
 * are merged into a map keyed by device id. Additions and removals are reported to one
 * BleDeviceListener. startSearch registers a Bluetooth state receiver, posts the native start to
 * the main dispatcher and starts a once-a-second timer that drops devices not refreshed within
 * deviceTimeout seconds; stopSearch undoes these steps. The timer sweep and the update, removal
 * and adapter handlers all lock the scanner instance, so their map changes do not interleave.
 */
package com.galdarix.uhome.ble.user.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.galdarix.library.common.log.Logger2;
import com.galdarix.library.common.thread.MainThreadExecutor;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.OperationCallback;
import com.galdarix.uhome.base.dispatch.MainDispatcher;
import com.galdarix.uhome.base.service.SdkConfig;
import com.galdarix.uhome.ble.hal.jni.BleHalManager;
import com.galdarix.uhome.ble.user.api.BleDeviceListener;
import com.galdarix.uhome.ble.user.api.ConfigurableBleDevice;
import com.galdarix.uhome.ble.user.protocol.BleUserInitializer;
import com.galdarix.uhome.ble.user.handler.BleScanCallback;
import com.galdarix.uhome.ble.user.handler.DeviceUpdateDispatcher;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class BleUserScanner {
    /**
     * Seconds a device may go without a refresh before the timer sweep removes it; the sweep
     * compares against deviceTimeout * 1000, that is 15000 ms.
     */
    private static final int deviceTimeout = 15;//扫描设备超时时间
    private BleDeviceListener listener;
    /**
     * Field initializers run before the constructor body, so this callback is already set when the
     * constructor registers it with DeviceUpdateDispatcher.
     */
    private BleScanCallback scanCallback = new BleScanCallback() {
        @Override
        public void onDeviceUpdate(String bleMac, String bleName, String devId, int typeMain, int typeMinor, boolean configurable, boolean apConnected, boolean selfBound) {
            Logger2.info("BLE", "USER", "BleUserScannerService notify device found : mac = <%s>,uplusId = <%s>", bleMac, bleName);
            notifyDeviceFound(BleUserScanner.this, bleMac, bleName, devId, typeMain, typeMinor, configurable, apConnected, selfBound);
        }

        @Override
        public void onDeviceRemoved(String devId) {
            Logger2.info("BLE", "USER", "BleUserScannerService notify device  del devId = <%s>", devId);
            notifyDeviceRemoved(BleUserScanner.this, devId);
        }
    };
    /**
     * Set to true as soon as startSearch accepts a call, then corrected to the real outcome by the
     * posted native call.
     */
    private AtomicBoolean running;//扫描状态
    private BleUserService2 bleUserService;
    /**
     * Keyed by device id; guarded by the scanner's monitor in the timer sweep and in upsertDevice,
     * removeDevice and handleAdapterState.
     */
    private HashMap<String, ConfigurableBleDevice> devices;//容器
    private Timer scanTimer;//超时定时器

    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) return;
            final String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing extra yields 0, which is not STATE_ON, so it is treated like the
                    // adapter going off and clears all devices.
                    final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    Logger2.info("BLE", "HAL", "onReceive--%d", state);
                    notifyAdapterState(BleUserScanner.this, state);
                    break;
                // ACL connect and disconnect events are only logged.
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    final BluetoothDevice deviceC = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    Logger2.info("BLE", "HAL", "onReceive--%s", deviceC);
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    final BluetoothDevice deviceD = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    Logger2.info("BLE", "HAL", "onReceive--%s", deviceD);
                    break;
            }
        }
    };

    /**
     * Holder idiom: the JVM creates the instance once, on first use of this class, during class
     * initialization.
     */
    public static class ScannerHolder {
        private static BleUserScanner instance = new BleUserScanner();

        private ScannerHolder() {
        }

        public static BleUserScanner getInstance() {
            return instance;
        }
    }
    /**
     * The device map is created before scanCallback is subscribed, because an update can reach
     * upsertDevice as soon as addListener returns.
     */
    private BleUserScanner() {
        //功能：BLEHlaManager初始化
        BleHalManager.getInstance().init();
        devices = new HashMap<>();
        // 这个是service内部通过BleUserNative与jni交互
        bleUserService = BleUserService2.getInstance();
        BleUserInitializer.init();
        DeviceUpdateDispatcher.getInstance().addListener(scanCallback);
        running = new AtomicBoolean(false);
    }

    public static BleUserScanner getInstance() {
        return ScannerHolder.getInstance();
    }

    /**
     * 暴露给调用者的开启扫描函数
     */
    public void startSearch(final OperationCallback callback) {
        if (running.get()) {
            Logger2.debug("BLE", "USER", "already running!");
            return;
        }
        // Set before the native call is posted, so a repeated startSearch made before that call
        // finishes returns at the check above.
        running.set(true);
        //初始化清空已扫描设备
        devices.clear();
        registerStateReceiver();
        MainDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                int ret = bleUserService.startSearch();
                // A non-zero code means failure: the flag drops back to false so startSearch can
                // be tried again, and the receiver and timer set up for this scan are torn down.
                running.set(ret == 0);
                if (ret != 0) {
                    unregisterStateReceiver();
                    if (scanTimer != null) {
                        scanTimer.cancel();
                        scanTimer = null;
                    }
                }
                if (callback != null) {
                    // The code is mapped by ErrorConst.getErrorConstById and queued to
                    // MainThreadExecutor rather than passed to the callback inline.
                    MainThreadExecutor.drain().enqueue(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(ErrorConst.getErrorConstById(ret));
                        }
                    });
                }
            }
        });
        // A daemon Timer, so its thread does not keep the process alive; it runs at once and then
        // every 1000 ms until stopSearch or a failed start cancels it.
        scanTimer = new Timer(true);
        scanTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 遍历并删除超时的设备
                synchronized (BleUserScanner.this) {
                    for (Iterator it = devices.entrySet().iterator(); it.hasNext(); ) {
                        Map.Entry entry = (Map.Entry) it.next();
                        ConfigurableBleDevice device = (ConfigurableBleDevice) entry.getValue();
                        // Example: a device last refreshed at 100000 ms is removed by the first
                        // sweep at or after 115000 ms; upsertDevice moves the timestamp forward
                        // each time the device is seen again.
                        if (device.getTimestamp() + deviceTimeout * 1000 <= System.currentTimeMillis()) {
                            if (listener != null) {
                                listener.onDeviceRemove(device);
                            }
                            // Removing through the iterator lets the map change while it is being
                            // walked without a ConcurrentModificationException.
                            it.remove();
                        }
                    }
                }
            }
        }, 0, 1000);
    }

    public static void notifyAdapterState(BleUserScanner scanner, int state) {
        scanner.handleAdapterState(state);
    }

    /**
     * Any state other than STATE_ON, including the turning-on and turning-off states, removes
     * every tracked device and reports each one to the listener as it leaves the map.
     */
    private synchronized void handleAdapterState(int state) {
        // 蓝牙未处于开启状态时移除所有已扫描设备
        if (state != BluetoothAdapter.STATE_ON) {
            Iterator<Map.Entry<String, ConfigurableBleDevice>> iterator = devices.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ConfigurableBleDevice> entry = iterator.next();
                if (listener != null) {
                    listener.onDeviceRemove(entry.getValue());
                }
                iterator.remove();
            }
            devices.clear();
        }
    }

    public static void notifyDeviceFound(BleUserScanner scanner, String bleMac, String bleName, String devId, int typeMain, int typeMinor, boolean configurable, boolean apConnected, boolean selfBound) {
        scanner.upsertDevice(bleMac, bleName, devId, typeMain, typeMinor, configurable, apConnected, selfBound);
    }

    private void registerStateReceiver() {
        final Context context = SdkConfig.getInstance().getContext();
        if (context == null) return;
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // Uses the context from SdkConfig; if none is set, both registration and unregistration
        // are skipped.
        context.registerReceiver(stateReceiver, filter);
    }

    private void unregisterStateReceiver() {
        final Context context = SdkConfig.getInstance().getContext();
        if (context == null) return;
        try {
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is
            // not registered; that case is logged and ignored, so this teardown may run more than
            // once.
            context.unregisterReceiver(stateReceiver);
        } catch (IllegalArgumentException e) {
            Logger2.debug("BLE", "USER", "receiver not registered");
        }
    }


    /**
     * 停止搜索
     */
    public void stopSearch(final OperationCallback callback) {
        if (!running.get()) {
            Logger2.debug("BLE", "USER", "not running!");
            return;
        }
        // Cleared before the native stop returns; devices are dropped without onDeviceRemove
        // callbacks.
        running.set(false);
        devices.clear();
        unregisterStateReceiver();
        MainDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                int ret = bleUserService.stopSearch();
                // The flag follows the stop result: if the native stop fails it returns to true,
                // so stopSearch can be called again while startSearch keeps refusing.
                running.set(ret != 0);
                if (callback != null) {
                    MainThreadExecutor.drain().enqueue(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(ErrorConst.getErrorConstById(ret));
                        }
                    });
                }
            }
        });
        if (scanTimer != null) {
            scanTimer.cancel();
            scanTimer = null;
        }
    }

    /**
     * The listener is called while the scanner lock is held, from the timer thread and from
     * whichever threads deliver device updates or adapter events.
     */
    public void setListener(BleDeviceListener listener) {
        this.listener = listener;
    }

    public static void notifyDeviceRemoved(BleUserScanner scanner, String devId) {
        scanner.removeDevice(devId);
    }

    /**
     * Example: an update with configurable true for an unknown id adds the device and calls
     * onDeviceAdd; a second update for that id only refreshes the timestamp and fields, with no
     * callback; an update with configurable false removes it and calls onDeviceRemove.
     */
    private synchronized void upsertDevice(String bleMac, String bleName, String devId, int typeMain, int typeMinor, boolean configurable, boolean apConnected, boolean selfBound) {
        ConfigurableBleDevice device = devices.get(devId);
        if (configurable) {//可配置
            if (device == null) {
                device = new ConfigurableBleDevice(bleMac, bleName, devId, typeMain, typeMinor, configurable, apConnected, selfBound);
                devices.put(devId, device);
                if (listener != null) {
                    listener.onDeviceAdd(device);
                }
            } else {//已存在则刷新时间和属性
                device.setTimestamp(System.currentTimeMillis());
                device.setBleMac(bleMac);
                device.setBleName(bleName);
                device.setTypeMain(typeMain);
                device.setTypeMinor(typeMinor);
                device.setConfigurable(configurable);
                device.setApConnected(apConnected);
                device.setSelfBound(selfBound);
            }
        } else {//可配置变不可配置
            if (device != null) {
                devices.remove(devId);
                if (listener != null) {
                    listener.onDeviceRemove(device);
                }
            }
        }
    }


    /**
     * Unknown ids are ignored; a known device is taken out of the map and then reported to the
     * listener.
     */
    private synchronized void removeDevice(String devId) {
        ConfigurableBleDevice device = devices.get(devId);
        if (device != null) {
            devices.remove(devId);
            if (listener != null) {
                listener.onDeviceRemove(device);
            }
        }
    }
}
