/*
 * Keeps one shared scanner that runs Wi‑Fi, wired and Bluetooth device discovery loops for any
 * number of registered scan requests and sends each found device to the requests that asked for
 * its type. Each request gets a random ID and its own result list, both kept in maps guarded by
 * one fair lock. A loop keeps running while its "scanning" flag is set and restarts itself after
 * each round; removing requests clears the flags of types that no remaining request still uses.
 * After each round, stored devices of that type that were not seen again are pruned and reported
 * through onScanningRemove. Callbacks to requests run on worker threads while the lock is held.
 */
package device.scan;

import android.net.wifi.ScanResult;
import android.os.Looper;
import android.os.SystemClock;

import andlink.gateway.DeviceParser;
import app.log2.TagLogger;
import app.log2.ThreadUtil;
import app.hardware.check.DeviceTypeCache;

import com.evrerel.universalapp.smarthome.guide.andlink.manager.BluetoothUtil;
import com.evrerel.universalapp.smarthome.guide.andlink.manager.CableDeviceDiscoverer;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkCallback;
import com.evrerel.universalapp.smarthome.guide.discoverdevice.WifiUtilForDeviceScanner;
import com.evrerel.universalapp.smarthome.model.BleDevice;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.ScanIotDevicesListener;
import smarthome.ble.command.BleDeviceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

/**
 * smarthome设备扫描器。
 *
 */
public class IotDeviceScanner {
    private static final TagLogger log = TagLogger.getLogger(IotDeviceScanner.class.getSimpleName());
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private volatile static IotDeviceScanner instance = null;

    // wifi
    private boolean wifiScanning = false;
    /**
     * The "Scanning" flag means a loop should keep going; the "ScanRunning" flag means a loop is
     * active, so addScanRequest starts a new loop only when none is running. The same pairing
     * holds for the wired and Bluetooth flags below.
     */
    private boolean wifiScanRunning = false;

    // 有线
    private boolean cableScanning = false;
    private boolean cableScanRunning = false;
    private CableDeviceDiscoverer cableScanner;

    // 蓝牙
    private boolean bluetoothScanning = false;
    private boolean bluetoothScanRunning = false;

    // 扫描请求
    private Map<String, ScanRequest> scanRequests;
    /**
     * Keyed by the same request ID as scanRequests; each list holds the devices already reported
     * to that request, with no duplicates by equals.
     */
    private Map<String, List<IotDevice>> scanResults;
    /**
     * Guards both maps; the loops, the countdown threads and callers touch them from different
     * threads.
     */
    private ReentrantLock lock;

    // 上次扫描wifi设备的时间
    private long lastWifiScanTime;

    private IotDeviceScanner() {
    }

    public static IotDeviceScanner getInstance() {
        if (null == instance) {
            synchronized (IotDeviceScanner.class) {
                if (null == instance) {
                    instance = new IotDeviceScanner();
                }
            }
        }
        return instance;
    }

    /**
     * 添加扫描请求。
     * @param scanRequest 扫描请求
     * @return 扫描任务ID
     */
    public String addScanRequest(final ScanRequest scanRequest) {
        // 生成任务ID
        final String requestId = UUID.randomUUID().toString();
        log.debug("收到扫描请求: " + requestId);

        // 放入任务集
        getLock().lock();
        try {
            getScanRequests().put(requestId, scanRequest); // 任务集
            getScanResults().put(requestId, new ArrayList<IotDevice>()); // 任务结果集
        } finally {
            getLock().unlock();
        }

        // 开启任务
        int searchType = scanRequest.getSearchType();
        // Bit 0x01 is Wi‑Fi, 0x02 wired, 0x04 Bluetooth; a request may set several, and a type of
        // 0 starts no loop but is still registered and timed.
        if (0x01 == (searchType & 0x01)) { // wifi
            log.debug("设置继续扫描wifi设备");
            wifiScanning = true;
            if (!wifiScanRunning) {
                startWifiScan();
            } else {
                log.debug("正在扫描wifi设备，无需重复启动");
            }
        }
        if (0x02 == (searchType & 0x02)) { // 有线
            log.debug("设置继续扫描有线设备");
            cableScanning = true;
            if (!cableScanRunning) {
                startCableScan();
            } else {
                log.debug("正在扫描有线设备，无需重复启动");
            }
        }
        if (0x04 == (searchType & 0x04)) { // 蓝牙
            log.debug("设置继续扫描蓝牙设备");
            bluetoothScanning = true;
            if (!bluetoothScanRunning) {
                startBluetoothScan();
            } else {
                log.debug("正在扫描蓝牙设备，无需重复启动");
            }
        }

        // 计时任务
        final int timeLimit = scanRequest.getTimeLimit();
        // A limit of -14 means the request stays until removeScanRequest is called; any other
        // value is a time in milliseconds.
        if (-14 != timeLimit) { // 不是永久持续
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    log.debug("扫描设备-新倒计时任务: " + requestId + " # " + timeLimit);
                    boolean quit = false;
                    // The limit is rounded up to whole seconds: 2500 gives three one-second sleeps
                    // (i = 2500, 1500, 500). A limit of 0 or below, other than -14, gives no sleep
                    // and removes the request at once.
                    for (int i = timeLimit; (i > 0) && !quit; i -= 1000) {
                        SystemClock.sleep(1000);
                        getLock().lock(); // 这里加锁，其他操作也加锁
                        try {
                            if (!getScanRequests().containsKey(requestId)) {
                                log.debug("扫描设备-已没有相关任务，取消倒计时：" + requestId);
                                quit = true;
                                break;
                            }
                        } finally {
                            getLock().unlock();
                        }
                    }
                    log.debug("扫描设备-倒计时任务结束: " + requestId);
                    // Also runs after an early quit; the request is then already gone and the call
                    // only logs.
                    removeScanRequest(requestId);
                }
            });
        }

        return requestId;
    }

    /**
     * 移除扫描请求。
     * @param requestId 扫描任务ID
     */
    public void removeScanRequest(final String requestId) {
        getLock().lock();
        try {
            log.debug("收到结束扫描请求: " + requestId);

            // 移除任务集
            ScanRequest scanRequest = getScanRequests().remove(requestId);
            if (null != scanRequest) {
                // 通知结束
                List<IotDevice> iotDeviceList = getScanResults().remove(requestId);
                // Sends the final result list to the request while the lock is still held; an
                // empty list is sent if none was stored.
                scanRequest.onResult(true, ((null == iotDeviceList) ? (new ArrayList<IotDevice>()) : iotDeviceList));

                // 确定停止
                int stopWhat = scanRequest.getSearchType();
                // With no requests left, only the removed request's own types are stopped.
                // Otherwise a type stops only when no remaining request uses it: remaining types
                // 0x01 give stopWhat = ~0x01 & 0x07 = 0x06, so the wired and Bluetooth flags are
                // cleared.
                if (0 != getScanRequests().size()) {
                    int checked = 0;
                    Iterator<Map.Entry<String, ScanRequest>> entryIterator = getScanRequests().entrySet().iterator();
                    while (entryIterator.hasNext()) {
                        checked |= entryIterator.next().getValue().getSearchType();
                    }
                    stopWhat = (~checked & 0x07);
                }
                if (0x01 == (stopWhat & 0x01)) {
                    log.debug("取消继续扫描wifi设备");
                    wifiScanning = false;
                }
                if (0x02 == (stopWhat & 0x02)) {
                    log.debug("取消继续扫描有线设备");
                    cableScanning = false;
                }
                if (0x04 == (stopWhat & 0x04)) {
                    log.debug("取消继续扫描蓝牙设备");
                    bluetoothScanning = false;
                }
            } else {
                log.debug("不存在扫描设备相关任务: " + requestId);
            }
        } finally {
            getLock().unlock();
        }
    }

    /**
     * 获取扫描到的设备。
     * @param requestId 扫描任务ID
     * @return iotDevice列表
     */
    public List<IotDevice> getFoundDevices(String requestId) {
        // Returns a copy, so the caller can read it without the lock; an unknown or finished ID
        // gives an empty list.
        List<IotDevice> result = new ArrayList<>();
        getLock().lock();
        try {
            if (getScanResults().containsKey(requestId)) {
                result.addAll(getScanResults().get(requestId));
            }
        } finally {
            getLock().unlock();
        }
        return result;
    }

    /**
     * The listener re-scans itself each round until wifiScanning is cleared, then unregisters from
     * the Wi‑Fi helper.
     */
    private void startWifiScan() {
        log.debug("启动扫描wifi设备");
        wifiScanRunning = true;
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                wifiScanRunning = true;

                //记录此次扫描时间
                lastWifiScanTime = Calendar.getInstance().getTimeInMillis();
                WifiUtilForDeviceScanner.getInstance().scan(new WifiUtilForDeviceScanner.ScanResultListener() {
                    @Override
                    public void onResult(List<ScanResult> results) {
                        // 处理结果
                        if (null != results) {
                            // Pruning runs only for a non-empty result list, so a null or empty
                            // round never removes stored Wi‑Fi devices.
                            if (results.size() > 0) {
                                List<IotDevice> iotDeviceList = new ArrayList<>();
                                for (ScanResult result : results) {
                                    // SSIDs can come wrapped in double quotes, which are stripped
                                    // before DeviceParser turns name and BSSID into a device;
                                    // results it cannot parse come back null and are skipped.
                                    String deviceName = result.SSID.replace("\"", "");
                                    String address = result.BSSID;
                                    IotDevice iotDevice = DeviceParser.parseDevice(deviceName, address);
                                    if (null != iotDevice) {
                                        // 通知结果
                                        dispatchFoundDevice(iotDevice);
                                        iotDeviceList.add(iotDevice);
                                    }
                                }

                                // 移除失效设备
                                removeMissingDevices(0x01, iotDeviceList);
                            }
                        }

                        // 继续扫描
                        wifiScanRunning = false;
                        if (wifiScanning) {
                            wifiScanRunning = true;

                            // 距离上次扫描的时间
                            long now = Calendar.getInstance().getTimeInMillis();
                            // Keeps scan starts at least 1000 ms apart: last start at 10000 and
                            // now at 10300 gives a 700 ms sleep before the next scan.
                            if(now - lastWifiScanTime < 1000){
                                long span = lastWifiScanTime + 1000 - now;//间隔的时间
                                log.debug("扫描速度过快，稍后(" + span + "ms)再启动下一次扫描");
                                SystemClock.sleep(span);
                            }

                            log.debug("继续扫描wifi设备");
                            lastWifiScanTime = Calendar.getInstance().getTimeInMillis();

                            // Passes the same listener, so this callback runs again for the next
                            // round.
                            WifiUtilForDeviceScanner.getInstance().scan(this);
                        } else {
                            log.debug("结束扫描wifi设备");

                            WifiUtilForDeviceScanner.getInstance().unregister();
                        }
                    }
                });
            }
        });
    }

    /**
     * Each pass runs a one-second discovery and sleeps for that second; the worker thread stays in
     * the loop until cableScanning is cleared.
     */
    private void startCableScan() {
        log.debug("启动扫描有线设备");
        cableScanRunning = true;
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                int count = 0;
                final List<IotDevice> iotDeviceList = new ArrayList<>();
                while (cableScanning) {
                    log.debug("继续扫描有线设备");
                    cableScanRunning = true;
                    count++;
                    long discoverTime = 1000;
                    // Each answer carries the device type and source address, from which a wired
                    // IotDevice is built and dispatched at once.
                    getCableScanner().discover(discoverTime, new AndlinkCallback() {
                        @Override
                        public void onSuccess(String s, Map<String, String> map) {
                            String deviceId = map.get("device.type");
                            String mac = map.get("source.address");
                            // iot设备
                            IotDevice iotDevice = new IotDevice(0x02, deviceId, null, new IotDevice.CableDevice(mac));
                            // 通知结果
                            dispatchFoundDevice(iotDevice);
                            // 保存已搜索到的设备
                            if (iotDeviceList.indexOf(iotDevice) == -1) {
                                // Collects the distinct devices seen since the last prune; indexOf
                                // compares by equals.
                                iotDeviceList.add(iotDevice);
                            }
                        }
                        @Override
                        public void onProgress(String s, Map<String, String> map) {}
                        @Override
                        public void onFailed(String s, Map<String, String> map) {}
                    });
                    SystemClock.sleep(discoverTime);
                    // 移除失效设备
                    if (count % 5 == 0) { // 间隔5秒移除失效设备
                        // Every fifth pass, about five seconds, stored wired devices not seen in
                        // that window are removed and the window starts again empty. A loop that
                        // stops between prunes skips its last prune.
                        removeMissingDevices(0x02, iotDeviceList);
                        iotDeviceList.clear();
                        count = 0;
                    }
                }
                // Lets a later addScanRequest start a fresh wired loop.
                cableScanRunning = false;
            }
        });
    }

    /**
     * The listener restarts the scan after each result or failure while bluetoothScanning is set.
     */
    private void startBluetoothScan() {
        log.debug("启动扫描蓝牙设备");
        bluetoothScanRunning = true;
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                bluetoothScanRunning = true;
                BluetoothUtil.getInstance().scanIotDevices(new ScanIotDevicesListener() {
                    @Override
                    public void onScanning(IotDevice device) {
                        // Found devices arrive one by one during a round; once the flag is
                        // cleared, the next arrival stops the scan, but only while Bluetooth is
                        // on.
                        if (bluetoothScanning) {
                            // 通知结果
                            dispatchFoundDevice(device);
                        } else {
                            log.debug("结束扫描蓝牙设备");
                            if (BluetoothUtil.getInstance().isBluetoothOn()) {
                                BluetoothUtil.getInstance().stopScan();
                            } else {
                                log.debug("蓝牙未开启，不需要停止扫描动作");
                            }
                        }
                    }
                    @Override
                    public void onResult(List<IotDevice> devices) {
                        // 移除失效设备
                        removeMissingDevices(0x04, devices);

                        // The full list of one round is used to prune stored Bluetooth devices
                        // before the next round starts.
                        bluetoothScanRunning = false;
                        if (bluetoothScanning) {
                            bluetoothScanRunning = true;

                            log.debug("继续扫描蓝牙设备");
                            BluetoothUtil.getInstance().scanIotDevices(this);
                        }
                    }
                    @Override
                    public void onFailed(String message) {
                        log.debug("扫描蓝牙设备发生错误：" + message);
                        bluetoothScanRunning = false;
                        if (bluetoothScanning) {
                            bluetoothScanRunning = true;

                            log.debug("1s后重试扫描蓝牙设备");
                            // On the main thread the one-second wait is moved to a worker thread
                            // so the main thread is not put to sleep.
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                final ScanIotDevicesListener listener = this;
                                ThreadUtil.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        SystemClock.sleep(1000);
                                        BluetoothUtil.getInstance().scanIotDevices(listener);
                                    }
                                });
                            } else {
                                SystemClock.sleep(1000);
                                BluetoothUtil.getInstance().scanIotDevices(this);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Adds a device to the result list of each request that accepts it and calls onScanning for
     * each new addition.
     */
    private void dispatchFoundDevice(IotDevice iotDevice) {
        getLock().lock();
        try {
            if (0 != getScanRequests().size()) {
                int currentIotType = iotDevice.getIotType();
                // 遍历任务集的副本
                for (Map.Entry<String, ScanRequest> entry : new HashMap<>(getScanRequests()).entrySet()) {
                    ScanRequest scanRequest = entry.getValue();
                    // Skips requests whose type bits do not include this device's type: a
                    // Bluetooth device (0x04) with a request of 0x03 gives 0x04 & 0x03 = 0, which
                    // is not 0x04.
                    if (currentIotType != (currentIotType & scanRequest.getSearchType())) {
                        continue;
                    }
                    // v2设备注册状态检查
                    if (0x04 == currentIotType) {
                        IotDevice.BluetoothDevice object = (IotDevice.BluetoothDevice) iotDevice.getIotObject();
                        // Bluetooth devices of version "v2" must also pass the request's
                        // v2BleDeviceRule, which by default keeps only registered ones.
                        if ("v2".equals(object.getCmriBleVersion()) && !scanRequest.v2BleDeviceRule(object.getBleDevice())) {
                            continue;
                        }
                    }
                    // 检查请求附带的的设备特性
                    boolean supported = false;
                    if (scanRequest.isSpecified()) {
                        supported = scanRequest.isSpecifiedDevice(iotDevice.getDeviceTypeId());
                    } else {
                        // 未指定时按已支持的设备类型过滤
                        try {
                            // A device type ID that Integer.valueOf cannot parse throws, and the
                            // device is then treated as unsupported.
                            supported = DeviceTypeCache.getInstance().isTypeSupported(Integer.valueOf(iotDevice.getDeviceTypeId()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!supported) {
                        continue; // 不是请求需要的设备，跳开，继续扫描
                    }
                    // 通知结果
                    List<IotDevice> iotDevices = getScanResults().get(entry.getKey());
                    // The list can be missing when a request is being removed on another path; it
                    // is recreated so the device is still recorded.
                    if (null == iotDevices) {
                        iotDevices = new ArrayList<>();
                        getScanResults().put(entry.getKey(), iotDevices);
                    }
                    boolean added = false;
                    // A device already reported to this request is not reported again.
                    for (IotDevice iotDeviceTemp : iotDevices) {
                        if (iotDevice.equals(iotDeviceTemp)) {
                            added = true; // 有重复！
                            break;
                        }
                    }
                    if (added) {
                        continue;
                    }
                    log.debug("扫描到新设备: " + iotDevice.toString());
                    log.debug("返回并添加到任务结果集: " + entry.getKey());
                    iotDevices.add(iotDevice);
                    scanRequest.onScanning(iotDevice);
                }
            }
        } finally {
            getLock().unlock();
        }
    }

    /**
     * For each request that uses this type, removes stored devices of that type that are missing
     * from existedList, then reports the round's list as an intermediate result.
     */
    private void removeMissingDevices(int searchType, List<IotDevice> existedList) {
        getLock().lock();
        try {
            if (0 != getScanRequests().size()) {
                for (Map.Entry<String, ScanRequest> entry : new HashMap<>(getScanRequests()).entrySet()) {
                    ScanRequest scanRequest = entry.getValue();
                    if (searchType != (searchType & scanRequest.getSearchType())) {
                        continue;
                    }
                    List<IotDevice> iotDevices = getScanResults().get(entry.getKey());
                    if (null == iotDevices) {
                        continue;
                    }

                    // A copy so that matched devices can be struck off without changing the
                    // caller's list.
                    List<IotDevice> foundDevices = new ArrayList<IotDevice>(existedList); // 复制
                    // Walks backwards so that removing by index does not skip the next element.
                    for (int position = iotDevices.size() - 1; position >= 0; position--) {
                        IotDevice iotDevice = iotDevices.get(position);
                        if (searchType == iotDevice.getIotType()) {
                            //已保存的设备是否存在于本次扫描到的设备中
                            boolean currentResult = false;
                            for (IotDevice deviceTmp : foundDevices) {
                                if (deviceTmp.equals(iotDevice)) {
                                    currentResult = true;
                                    break;
                                }
                            }
                            if (currentResult) {
                                // Strikes off one match, so each device in the round pairs with
                                // one stored entry: stored [A, B, C] and round [A, C] keep A and C
                                // and remove B.
                                foundDevices.remove(iotDevice); // 当前扫描到的设备列表中存在该设备
                            } else {
                                log.debug("移除旧设备：" + iotDevice.toString());

                                log.debug("返回并从任务结果集移除: " + entry.getKey());
                                iotDevices.remove(position);
                                scanRequest.onScanningRemove(iotDevice);
                            }
                        }
                    }
                    // finished is false here; the request still receives the unfiltered list of
                    // the whole round, not only the devices it accepts.
                    scanRequest.onResult(false, existedList);
                }
            }
        } finally {
            getLock().unlock();
        }
    }

    /**
     * Created on first use; callers reach it under the lock.
     */
    private Map<String, ScanRequest> getScanRequests() {
        if (null == scanRequests) {
            scanRequests = new HashMap<>();
        }
        return scanRequests;
    }

    private Map<String, List<IotDevice>> getScanResults() {
        if (null == scanResults) {
            scanResults = new HashMap<>();
        }
        return scanResults;
    }

    private CableDeviceDiscoverer getCableScanner() {
        if (null == cableScanner) {
            cableScanner = new CableDeviceDiscoverer();
        }
        return cableScanner;
    }

    /**
     * A fair lock, so waiting threads acquire it in roughly the order they asked for it.
     */
    private ReentrantLock getLock() {
        if (null == lock) {
            lock = new ReentrantLock(true);
        }
        return lock;
    }

    /**
     * 扫描设备请求。
     */
    public static abstract class ScanRequest {
        /**
         * Bit mask of types to scan, using the 0x01, 0x02 and 0x04 bits above.
         */
        private int mSearchType; // 位权
        /**
         * Milliseconds until automatic removal, or -14 for no limit.
         */
        private int mTimeLimit;
        /**
         * When true, dispatchFoundDevice asks isSpecifiedDevice instead of the supported-type
         * cache.
         */
        private boolean mIsSpecified;

        public ScanRequest(int searchType, int timeLimit) {
            this(searchType, timeLimit, false);
        }

        public ScanRequest(int searchType, int timeLimit, boolean specified) {
            mSearchType = searchType;
            mTimeLimit = timeLimit;
            mIsSpecified = specified;
        }

        // 0x00-0x07: 0x01-wifi, 0x02-有线, 0x04-蓝牙
        public final int getSearchType() {
            return mSearchType;
        }

        public final int getTimeLimit() {
            return mTimeLimit;
        }

        /**
         * Called on a scanner worker thread while the scanner's lock is held.
         */
        public void onScanning(IotDevice iotDevice) {
            // 鼓励重写
        }

        public void onScanningRemove(IotDevice iotDevice) {
            // 鼓励重写
        }

        /**
         * finished is true once, when the request is removed; false after each pruning round of a
         * type it uses.
         */
        public void onResult(boolean finished, List<IotDevice> searchResult) {
            // 鼓励重写
        }

        public final boolean isSpecified() {
            return mIsSpecified;
        }

        /**
         * By default accepts every device type, so a specified request without an override gets
         * all devices of its types.
         */
        public boolean isSpecifiedDevice(String deviceType) {
            return true;
        }

        /**
         * 私有规则过滤。
         * @param bleDevice 蓝牙
         * @return true 表示保留此设备
         */
        public boolean v2BleDeviceRule(BleDevice bleDevice) {
            // Keeps the device only when BleDeviceUtils reports a register status of 1.
            return 1 == BleDeviceUtils.getRegisterStatus(bleDevice);
        }
    }
}
