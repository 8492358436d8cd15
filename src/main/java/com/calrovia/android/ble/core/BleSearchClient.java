/*
 * Runs Bluetooth LE scans through one shared client and turns the results into RxJava streams of
 * GattConnection objects. search(int) starts a scan through startScan2 and stops it after the
 * given number of milliseconds or when the subscriber disposes; results are deduplicated and kept
 * only if they have a device name and a known protocol. search(List) first emits the listed
 * devices the system already reports as GATT-connected, then scans for the rest and passes on only
 * ids from the list. Both paths share one BleScanCallback, the scanning flag and scanStartTime, so
 * a new search stops any running scan before rebinding the callback to its own emitter.
 */
package com.calrovia.android.ble.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;

import com.annimon.stream.Optional;
import com.calrovia.android.ble.core.application.ApplicationContext;
import com.calrovia.android.ble.core.application.model.enums.DeviceSource;
import com.calrovia.android.ble.core.application.model.enums.DeviceType;
import com.calrovia.android.ble.core.connection.GattConnection;
import com.calrovia.android.ble.core.scan.BleScanCallback;
import com.calrovia.android.ble.core.serializer.ServiceProtocol;
import com.calrovia.android.ble.core.util.DeviceInfoCache;
import com.calrovia.android.ble.core.util.Logger2;
import com.calrovia.android.ble.core.util.PeripheralFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BleSearchClient {

    private static BleSearchClient instance;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * One callback object serves every scan; setEmitter rebinds it to the current subscriber, and
     * this same object must reach stopLeScan to end the scan it started.
     */
    private BleScanCallback scanCallback = new BleScanCallback(null);
    /**
     * 是否正在扫描
     */
    private boolean scanning;
    /**
     * 延时任务
     * 防止短时间多次重复扫描
     */
    private Disposable scanDelayTask;
    /**
     * 扫描开始时间
     */
    private long scanStartTime;

    /**
     * Takes the default adapter and asks it to turn Bluetooth on; on a device without an adapter
     * the field stays null and isBluetoothEnabled returns false.
     */
    private BleSearchClient() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null) {
                bluetoothAdapter.enable();
            }
        }
    }

    public static BleSearchClient getClient() {
        if (instance == null) {
            instance = new BleSearchClient();
        }
        return instance;
    }

    /**
     * Returns true only when the adapter exists, reports enabled and is in STATE_ON, so turning-on
     * and turning-off states count as unavailable. Any exception is logged and yields false, with
     * "NPE" logged when the exception has no message.
     */
    public boolean isBluetoothEnabled() {
        try {
            if (bluetoothAdapter == null) {
                Logger2.e("bluetooth is unavailable,no context.");
                return false;
            }

            final int state = bluetoothAdapter.getState();
            if (bluetoothAdapter.isEnabled() && state == BluetoothAdapter.STATE_ON) {
                return true;
            } else {
                Logger2.e("bluetooth is unavailable,state=:" + state + "; isEnable=" + bluetoothAdapter.isEnabled());
            }
        } catch (Exception e) {
            Logger2.e(e, Optional.ofNullable(e.getMessage()).orElse("NPE"));
        }

        return false;
    }

    /**
     * 查找附近支持协议的蓝牙外设
     *
     * @param duration 查找持续时间
     * @return Observable
     */
    public Observable<GattConnection> search(int duration) {
        // 定时 取消扫描
        Disposable cancelScanTask = Observable.timer(duration, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(this::onSearchTimeout);
        // The timeout timer is subscribed when search is called, not when the returned Observable
        // is subscribed, so the clock starts at once; disposing the subscription cancels it
        // through disposeSearch. The timer only stops the scan and does not complete the stream.
        return Observable.create(this::startScan2)
                .distinct()
                .filter(connection -> hasDeviceName(connection))
                .filter(connection -> hasProtocol(connection))
                .doOnDispose(() -> disposeSearch(cancelScanTask))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation());
    }

    /**
     * A null or empty id list gives an Observable that completes at once without touching the
     * adapter.
     */
    public Observable<GattConnection> search(List<String> systemConnectedDeviceIds) {
        if (systemConnectedDeviceIds == null || systemConnectedDeviceIds.isEmpty()) {
            return Observable.empty();
        }
        // Items pass isInList, so scan hits for devices outside the list are dropped; disposing
        // the subscription stops the scan.
        return Observable.<GattConnection>create(emitter -> {
            scanSystemConnected(systemConnectedDeviceIds, emitter);
        })
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.computation())
                .distinct()
                .filter(connection -> isInList(systemConnectedDeviceIds, connection))
                .doOnDispose(this::stopSearch);
    }

    /**
     * 搜索
     */
    private void startScan2(ObservableEmitter<GattConnection> emitter) throws Exception {
        // Only one scan may use the shared callback, so an earlier scan is stopped before the
        // emitter is switched.
        if (scanning) {
            Logger2.i("正在搜索中， 先停止搜索");
            // 如果正在搜索，停止即可
            stopSearch();
        }
        // A positive delay from DeviceInfoCache means a scan ran too recently; the start is then
        // put off by that many milliseconds, for example 1500 gives a timer that calls
        // startScanDelayed after 1.5 s with the same emitter.
        long delayTime = DeviceInfoCache.scanDelay();
        if (delayTime <= 0) {
            scanCallback.setEmitter(emitter);
            Logger2.i("正在搜索中");
            // Recorded before the enabled check, so the duration stopSearch logs counts from here.
            scanStartTime = System.currentTimeMillis();
            // With Bluetooth off the method returns without emitting, completing or failing, so
            // subscribers simply see no items.
            if (!isBluetoothEnabled()) {
                return;
            }
            // An empty filter list lets every advertising device reach the callback; narrowing
            // happens in the Rx chain.
            List<ScanFilter> filters = new ArrayList<>();
            ScanSettings settings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .build();
            startLeScan(filters, settings, scanCallback);
            // Set only after the scan call; stopSearch does nothing while this is false.
            scanning = true;
        } else {
            Logger2.w("频繁扫描检测， 延迟" + delayTime + "ms, 扫描");
            scanStartTime = System.currentTimeMillis();
            // Kept in scanDelayTask so disposeSearch can cancel the pending start.
            scanDelayTask = Observable.timer(delayTime, TimeUnit.MILLISECONDS)
                    .subscribe(delay -> startScanDelayed(emitter, delay));
        }
    }

    /**
     * Splits the id list into devices the system already holds GATT-connected, which are emitted
     * directly, and the rest, which are left for a scan.
     */
    private void scanSystemConnected(List<String> systemConnectedDeviceIds, ObservableEmitter<GattConnection> emitter) throws Exception {
        if (scanning) {
            stopSearch();
        }
        scanCallback.setEmitter(emitter);
        BluetoothManager btManager = (BluetoothManager) ApplicationContext.context.getSystemService(Context.BLUETOOTH_SERVICE);
        Logger2.i("正在搜索中");

        // Copied so matched ids can be removed while iterating without changing the caller's list.
        List<String> scanList = new ArrayList<>(systemConnectedDeviceIds);

        Iterator<String> it = scanList.iterator();
        while (it.hasNext()) {
            String mac = it.next();
            // getRemoteDevice throws IllegalArgumentException for a malformed address string, and
            // Observable.create passes such an exception to the subscriber as an error.
            BluetoothDevice device = bluetoothAdapter.getRemoteDevice(mac);
            if (btManager != null) {
                int connectionState = btManager.getConnectionState(device, BluetoothProfile.GATT);
                if (BluetoothProfile.STATE_CONNECTED == connectionState) {
                    Logger2.i("system connection state mac : " + mac + " state: " + connectionState);
                    Logger2.i("find system connected device mac : " + mac);
                    GattConnection connection = PeripheralFactory.create(mac);
                    Logger2.i("已经有" + "扫描缓存创建直连" + device.getAddress());
                    // A connection is used only when the factory returns one with a known device
                    // type; otherwise the id stays in scanList and the scan below has to find it.
                    if (connection != null && connection.getDeviceInfo().getDeviceType() != null && connection.getDeviceInfo().getDeviceType() != DeviceType.UNKNOWN) {
                        connection.setBluetoothDevice(device);
                        connection.setDeviceSource(DeviceSource.SYSTEM_CONNECTED_DEVICE); // 系统连接的设备
                        // Removes the id from the copy only; three ids with one connected leave
                        // two to scan for.
                        it.remove();
                        emitter.onNext(connection);
                    }
                }
            }
        }
        // Every listed device was already connected, so no scan starts and the stream stays open
        // without completing.
        if (scanList.size() == 0) {
            return;
        }
        long delayTime = DeviceInfoCache.scanDelay();
        if (delayTime <= 0) {
            if (!isBluetoothEnabled()) {
                return;
            }
            scanStartTime = System.currentTimeMillis();
            List<ScanFilter> filters = new ArrayList<>();
            ScanSettings settings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .build();
            startLeScan(filters, settings, scanCallback);
            scanning = true;
        } else {
            // Unlike startScan2, a too-recent scan is skipped rather than delayed, so only the
            // directly connected devices are emitted.
            Logger2.w("频繁扫描检测， 延迟" + delayTime + "ms, 不扫描");
        }
    }

    private static boolean isInList(List<String> systemConnectedDeviceIds, GattConnection conn) throws Exception {
        return systemConnectedDeviceIds.contains(conn.getId());
    }

    /**
     * Uses the BluetoothLeScanner API from Lollipop on and the adapter-level startLeScan before
     * it, so BleScanCallback has to serve as both callback types.
     */
    private void startLeScan(List<ScanFilter> filters, ScanSettings settings, BleScanCallback scanCallback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bluetoothAdapter.getBluetoothLeScanner().startScan(filters, settings, scanCallback);
        } else {
            bluetoothAdapter.startLeScan(scanCallback);
        }
    }

    /**
     * Runs when the delay timer from startScan2 fires and repeats its immediate path: rebinds the
     * emitter, checks Bluetooth, starts the scan and sets scanning only after the scan starts.
     */
    private void startScanDelayed(ObservableEmitter<GattConnection> emitter, Long delay) throws Exception {
        scanCallback.setEmitter(emitter);
        Logger2.i("正在搜索中");
        if (!isBluetoothEnabled()) {
            return;
        }
        List<ScanFilter> filters = new ArrayList<>();
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build();
        startLeScan(filters, settings, scanCallback);
        scanning = true;
    }

    /**
     * 是否已关联协议
     *
     * @param connection 外设连接
     * @return boolean
     */
    private static boolean hasProtocol(GattConnection connection) throws Exception {
        return connection.getDeviceInfo().getProtocolType() != ServiceProtocol.UNKNOWN;
    }

    /**
     * 是否包含设备名
     */
    private static boolean hasDeviceName(GattConnection connection) throws Exception {
        return connection.getDeviceInfo().getDeviceName() != null;
    }

    /**
     * 取消搜索
     */
    private void disposeSearch(Disposable cancelScanTask) throws Exception {
        // Cancels the timeout timer and any pending delayed start before stopping, so neither
        // fires after the subscriber is gone.
        if (cancelScanTask != null && !cancelScanTask.isDisposed()) {
            cancelScanTask.dispose();
        }
        if (this.scanDelayTask != null && !this.scanDelayTask.isDisposed()) {
            this.scanDelayTask.dispose();
        }
        stopSearch();
    }

    /**
     * 搜索超时
     */
    private void onSearchTimeout(Long x) throws Exception {
        Logger2.i("search device timeout");
        stopSearch();
    }

    public void stopSearch() {
        Logger2.i("停止搜索");
        // With no scan running this returns early, so a second call from timeout or dispose does
        // nothing.
        if (!scanning) {
            return;
        }

        // When Bluetooth is already off, scanning stays true and the stop call is skipped; the
        // next search then calls stopSearch again.
        if (!isBluetoothEnabled()) {
            return;
        }
        Logger2.i("scan time:" + (System.currentTimeMillis() - scanStartTime));
        scanning = false;
        stopLeScan(scanCallback);
    }

    /**
     * The platform matches a scan to its callback object, so this must be the same instance passed
     * to startLeScan.
     */
    private void stopLeScan(BleScanCallback scanCallback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
        } else {
            bluetoothAdapter.stopLeScan(scanCallback);
        }
    }
}
