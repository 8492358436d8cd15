/*
 * Keeps one shared registry of phone-side connections to bonded BLE peripherals and drives how
 * they are found, bound, reconnected and released. init stores the bonded MACs and registers a
 * Bluetooth broadcast receiver. It then starts a repeating search-and-connect loop that moves each
 * found device into the static peripherals map. A separate user search fills searchCache, and bind
 * or bindWithRecovery promote an entry from there into peripherals. Wi‑Fi, battery, config,
 * dial-plate and ANCS calls look the target up in peripherals and cast it to the device class they
 * need. releaseResource undoes init so that init can run again.
 */
package com.calrovia.android.ble.core.application;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.calrovia.android.ble.core.BleSearchClient;
import com.calrovia.android.ble.core.BluetoothStateReceiver;
import com.calrovia.android.ble.core.ancs.AncsManager;
import com.calrovia.android.ble.core.ancs.model.BinarySerializable;
import com.calrovia.android.ble.core.application.model.BatteryInfo;
import com.calrovia.android.ble.core.application.model.config.FileDialPlate;
import com.calrovia.android.ble.core.application.model.config.SynchronizeData;
import com.calrovia.android.ble.core.application.model.config.Weathers;
import com.calrovia.android.ble.core.application.model.enums.BindState;
import com.calrovia.android.ble.core.application.model.enums.ConfigStatus;
import com.calrovia.android.ble.core.application.model.enums.ConnectionState;
import com.calrovia.android.ble.core.application.model.enums.DeviceSource;
import com.calrovia.android.ble.core.application.model.enums.DeviceType;
import com.calrovia.android.ble.core.application.model.wifi.res.WifiConnectState;
import com.calrovia.android.ble.core.application.model.wifi.res.WifiInfo;
import com.calrovia.android.ble.core.command.BleDevice2;
import com.calrovia.android.ble.core.command2.WifiDevice;
import com.calrovia.android.ble.core.connection.GattConnection;
import com.calrovia.android.ble.core.scan.ConnectionStateDispatcher;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.util.DeviceInfoCache;
import com.calrovia.android.ble.core.util.HttpsUtils;
import com.calrovia.android.ble.core.util.Logger2;
import com.calrovia.android.ble.core.util.PeripheralFactory;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;


import org.json.JSONObject;

/**
 * Implements Consumer so that init can subscribe this instance to AncsManager, which feeds
 * notification messages into accept. Most public methods throw IllegalStateException until init
 * has set initialized.
 */
public class BleDeviceManager implements Consumer<BinarySerializable> {

    /**
     * The single instance is created eagerly when the class loads. The constructor is private, so
     * getDefaultManager is the only way to reach it.
     */
    private static BleDeviceManager defaultManager = new BleDeviceManager();

    private boolean initialized;
    /**
     * Holds the connections found by the latest user search, keyed by device id. It is cleared
     * when each search starts and emptied by releaseResource; bind, bindWithRecovery,
     * saveBindIfNecessary and getPeripheral read from it.
     */
    private Map<String, GattConnection> searchCache = new HashMap<>();
    private BleSearchClient client;
    /**
     * searchDisposable belongs to the user search. connectDisposable, timeoutDisposable and
     * intervalDisposable belong to the bonded-device reconnect loop in startConnectProcess: its
     * search, its search window and its pause before the next round.
     */
    private Disposable searchDisposable;
    private Disposable connectDisposable;
    private Disposable timeoutDisposable;
    private Disposable intervalDisposable;
    /**
     * The one dispatcher handed to every connection as its status receiver; callers add and remove
     * their own receivers through it.
     */
    private ConnectionStateDispatcher innerConnectionStatusReceiver = new ConnectionStateDispatcher();

    /**
     * A set, so adding the same MAC twice keeps one entry. Iteration keeps insertion order, which
     * getBondedDeviceInfo and connectBondedDevices follow.
     */
    private Set<String> bondedMacs = new CopyOnWriteArraySet<>();

    /**
     * Collects ids of connections that do not allow auto-connect and connects them itself. init
     * registers it with the application context and releaseResource unregisters it.
     */
    private BluetoothStateReceiver bleBroadcastReceiver = new BluetoothStateReceiver();

    public static BleDeviceManager getDefaultManager() {
        return defaultManager;
    }

    private BleDeviceManager() {
        this.client = BleSearchClient.getClient();
    }


    /**
     * 获取天气信息
     */
    @SuppressLint("CheckResult")
    public static void getWeathers(double lon, double lat, String adCode, Consumer<Weathers> consumer) {
        // Runs the request on an io thread and delivers the result on the main thread. Any
        // exception, including IO or JSON failures, goes to the error branch, which hands null to
        // the consumer.
        Observable.create(emitter -> {
            // a run or a test that started the local stand-in server (its base URL in standin.url) asks it instead
            String standIn = System.getProperty("standin.url");
            HttpURLConnection connection = HttpsUtils.createPostConnection((standIn == null || standIn.isEmpty()
                    ? "https://api-r1.devicecloud.example/" : standIn) + "device-rest/api/weather/v1.0/local/weather/get");

            JSONObject jsonObject = new JSONObject();
            // The request body is a JSON object with the keys lng, lat and adCode, posted to the
            // weather path.
            jsonObject.put("lng", lon);
            jsonObject.put("lat", lat);
            jsonObject.put("adCode", adCode);
            HttpsUtils.setRequestBody(connection, jsonObject);


            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                String str = HttpsUtils.getResponseBody(connection);
                JSONObject responseObject = new JSONObject(str);
                // Only the "data" object of the response is parsed into Weathers; if that key is
                // missing, optJSONObject passes null on.
                JSONObject dataObject = responseObject.optJSONObject("data");
                Weathers weathers = Weathers.fromJSONObject(dataObject);
                emitter.onNext(weathers);
            } else {
                Logger2.error("Could not retrieve response code from HttpUrlConnection." + responseCode);
                // RxJava 2 rejects a null item as an error, so a non-200 response ends in the
                // error branch, which also gives the consumer null.
                emitter.onNext(null);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(obj -> {
                    // A null consumer turns both branches into no-ops, but the request is still
                    // sent.
                    if (consumer != null) {
                        consumer.accept((Weathers) obj);
                    }
                }, throwable -> {
                    if (consumer != null) {
                        consumer.accept(null);
                    }
                });
    }

    /**
     * Called from init only on API 28 and above. The first block only looks up a constructor and
     * makes it accessible. The second sets the hidden ActivityThread field mHiddenApiWarningShown
     * on the current thread object to true. Each block logs its own exception and carries on.
     */
    @SuppressLint("PrivateApi")
    private void closeAndroidPDialog() {
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    /**
     * Static and concurrent: the reconnect callbacks, the ANCS callback and public calls all read
     * and write it. It maps a MAC to the connection the manager talks to.
     */
    private static Map<String, GattConnection> peripherals = new ConcurrentHashMap<>();

    public void setDebug(boolean debug) {
        Logger2.setDebug(debug);
    }

    public void inputDeviceId(String deviceId, String broadcastId) {

    }

    /**
     * Serializes each message once per Bracelet-type connection and casts that connection to
     * BleDevice2 to send it. A null message is ignored.
     */
    @Override
    public void accept(BinarySerializable binarySerializable) {
        if (binarySerializable == null) return;
        if (peripherals == null) return;

        for (GattConnection connection : peripherals.values()) {
            if (connection.getDeviceInfo().getDeviceType() == DeviceType.Bracelet) {
                ((BleDevice2) connection).sendANCSMessage(binarySerializable.serialize());
            }
        }
    }

    /**
     * A null list leaves the current set untouched; otherwise the set's contents are replaced.
     */
    private void setBondedMacs(List<String> bondedMacs) {
        if (bondedMacs == null) return;

        this.bondedMacs.clear();
        this.bondedMacs.addAll(bondedMacs);
    }

    /**
     * The second argument counts earlier rounds rather than milliseconds. Each round cancels the
     * previous window, searches for the MACs still in the list, and after the window stops
     * searching, waits, then calls itself with the next count.
     */
    private void startConnectProcess(List<String> bondedMacs, int timeoutMills) {
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }

        // An empty or null list returns only after the pending window is cancelled, so the loop
        // stops scheduling further rounds.
        int nextTimes = timeoutMills + 1;
        if (bondedMacs == null || bondedMacs.isEmpty()) return;

        // The search window shrinks by one second per round down to a floor of five. For example,
        // round count 0 gives nextTimes 1 and a 15 − 1 = 14 s window; count 9 gives 15 − 10 = 5 s;
        // every later round also gets 5 s.
        int avgTimeoutMills = Math.max(5, 15 - nextTimes);
        timeoutDisposable = Observable.timer(avgTimeoutMills, TimeUnit.SECONDS)
                .subscribe(timeout -> {
                    client.stopSearch();
                    if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
                        intervalDisposable.dispose();
                    }

                    // The pause before the next round grows with the count and is capped at 30 s.
                    // nextTimes 1 waits 9 s, nextTimes 2 waits 10 s, and from nextTimes 22 onward
                    // it waits 30 s.
                    int avgInterval = Math.min(30, nextTimes + 8);
                    intervalDisposable = Observable.timer(avgInterval, TimeUnit.SECONDS)
                            .subscribe(t -> startConnectProcess(bondedMacs, nextTimes));
                });

        if (connectDisposable != null && !connectDisposable.isDisposed()) {
            connectDisposable.dispose();
        }

        // The client is given a copy, while the callback removes found MACs from the original
        // list. The next round therefore searches only for devices not yet seen.
        connectDisposable = client.search(new ArrayList<>(bondedMacs))
                .subscribe(connection -> {
                    Logger2.info("searched : " + connection.getId());

                    // Checks the live field, not the round's list, so a MAC dropped by unBind
                    // while the search runs is not reconnected.
                    if (!this.bondedMacs.contains(connection.getId())) {
                        Logger2.info("搜索到可能已经被解绑的设备， 跳过连接");
                        return;
                    }

                    // The MAC is removed even when the device is already connecting, so it is not
                    // searched for again in later rounds.
                    bondedMacs.remove(connection.getId());

                    ConnectionState connectionState = ConnectionState.CONNECTION_UNINITIALIZED;

                    if (peripherals.containsKey(connection.getId())) {
                        connectionState = peripherals.get(connection.getId()).getConnectionState();
                    }

                    // The found connection replaces any stored one unless the stored one is in
                    // CONNECT_GATT, CONNECTED or CONNECTING, so an active link is never
                    // overwritten.
                    if (connectionState != ConnectionState.CONNECT_GATT
                            && connectionState != ConnectionState.CONNECTED
                            && connectionState != ConnectionState.CONNECTING) {
                        connection.setConsumer(consumer);
                        connection.setConnectionStatusReceivers(innerConnectionStatusReceiver);

                        peripherals.put(connection.getId(), connection);
                        // Connections that do not allow auto-connect are handed to the broadcast
                        // receiver; the others connect directly.
                        if (!connection.isAllowAutoConnect()) {
                            bleBroadcastReceiver.add(connection.getId());
                            bleBroadcastReceiver.connect();
                        } else {
                            connection.connect();
                        }
                    }
                    // Runs after every found device, including skipped ones, so the loop can end
                    // as soon as the counts match.
                    stopSearchIfNeeded();
                });
    }


    private void stopSearchIfNeeded() {
        // Counts stored connections whose source is not INITIALIZED. When that count equals the
        // number of bonded MACs, every bonded device is treated as found. The search and all three
        // loop disposables are then stopped, which ends the retry loop. For example, with 2 bonded
        // MACs the loop ends once two stored connections have a source other than INITIALIZED.
        long activeTypes = Stream.of(peripherals.values())
                .filter(connection -> connection.getDeviceSource() != DeviceSource.INITIALIZED)
                .collect(Collectors.toList())
                .size();

        /*
         * 判断是否已经全部搜索到并尝试连接
         */
        if (activeTypes == bondedMacs.size()) {
            Logger2.info("stopSearchIfNeeded true");
            client.stopSearch();
            if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
                intervalDisposable.dispose();
            }

            if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
                timeoutDisposable.dispose();
            }

            if (connectDisposable != null && !connectDisposable.isDisposed()) {
                connectDisposable.dispose();
            }
            return;
        }
    }

    /**
     * Ignores null or empty strings and does not start a connection by itself.
     */
    public void addBondedMac(String mac) {
        if (!TextUtils.isEmpty(mac)) {
            bondedMacs.add(mac);
        }
    }

    /**
     * tell Core Modules that the device with user-related information is added
     */
    public void bind(DeviceInfo deviceInfo, BindReceiver receiver) {
        // Binding requires a device from the latest search. If the MAC is not in searchCache, the
        // receiver gets INVALID_DEVICE and nothing connects. A null deviceInfo or receiver is not
        // checked.
        if (!initialized) {
            throw new IllegalStateException("unInitialized");
        }

        if (searchCache.isEmpty() || !searchCache.containsKey(deviceInfo.getMac())) {
            receiver.onReceiveBindState(BindState.INVALID_DEVICE);
            return;
        }
        Logger2.info("bind device");
        GattConnection connection = searchCache.get(deviceInfo.getMac());

        // The supplied info, receivers and data consumer are attached before connect, so the first
        // events already reach them.
        connection.setDeviceInfo(deviceInfo);
        // Copies the searched connection into peripherals unless that MAC already has one. The
        // connect below always runs on the searched object, which may then differ from the stored
        // one.
        saveBindIfNecessary(deviceInfo.getMac());
        connection.setBindReceiver(receiver);
        connection.setConnectionStatusReceivers(innerConnectionStatusReceiver);
        connection.setConsumer(consumer);

        // Marks the connect as a bind, which lets the connection report through the BindReceiver.
        connection.setBinding(true);
        connection.connect();
    }

    /**
     * tell Core Modules that the device with user-related information is added
     */
    public void bindWithRecovery(DeviceInfo deviceInfo, BindReceiver receiver) {
        // Same steps and checks as bind, except that the connection is also flagged for recovery
        // before connect.
        if (!initialized) {
            throw new IllegalStateException("unInitialized");
        }

        if (searchCache.isEmpty() || !searchCache.containsKey(deviceInfo.getMac())) {
            receiver.onReceiveBindState(BindState.INVALID_DEVICE);
            return;
        }
        Logger2.info("bind device");
        GattConnection connection = searchCache.get(deviceInfo.getMac());

        connection.setDeviceInfo(deviceInfo);
        saveBindIfNecessary(deviceInfo.getMac());
        connection.setBindReceiver(receiver);
        connection.setConnectionStatusReceivers(innerConnectionStatusReceiver);
        connection.setConsumer(consumer);

        connection.setBinding(true);
        connection.setRecovery(true);

        connection.connect();
    }

    /**
     * Does nothing when peripherals already holds the MAC or when searchCache lacks it, so an
     * existing connection is never replaced.
     */
    public void saveBindIfNecessary(String mac) {
        if (peripherals.containsKey(mac)) {
            return;
        }

        if (searchCache.containsKey(mac)) {
            peripherals.put(mac, searchCache.get(mac));
        }
    }

    /**
     * 解绑
     */
    public boolean unBind(String mac) {
        // Returns true in every case, including a MAC that was never bonded.
        if (!initialized) {
            throw new IllegalStateException("unInitialized");
        }

        Logger2.info("unbind device");
        // Removed from the set first, so a reconnect callback already in flight skips this MAC.
        bondedMacs.remove(mac);

        GattConnection connection = peripherals.get(mac);
        if (connection != null) {
            connection.disconnect();
        }

        peripherals.remove(mac);
        return true;
    }


    /**
     * get ALL bonded devices
     */
    public List<DeviceInfo> getBondedDeviceInfo() {
        // Returns an empty list when nothing is bonded.
        if (!initialized) {
            throw new IllegalStateException("unInitialized");
        }

        if (bondedMacs == null || bondedMacs.isEmpty()) {
            return Collections.emptyList();
        }

        // Follows the bonded set's order and leaves out MACs that have no stored connection yet.
        return Stream.of(bondedMacs)
                .map(peripherals::get)
                .filter(Objects::nonNull)
                .map(GattConnection::getDeviceInfo)
                .collect(Collectors.toList());
    }

    /**
     * get the connect status with device mac address
     */
    public ConnectionState getDeviceConnectState(String mac) {
        // A MAC with no stored connection reports CONNECTION_UNINITIALIZED instead of null.
        if (!initialized) {
            throw new IllegalStateException("unInitialized");
        }

        if (!peripherals.containsKey(mac)) {
            return ConnectionState.CONNECTION_UNINITIALIZED;
        }

        return Objects.requireNonNull(peripherals.get(mac)).getConnectionState();
    }

    /**
     * get device info  with device mac string
     */
    public DeviceInfo getDeviceInfoWithMac(String mac) {
        // Returns null unless the MAC is both bonded and stored.
        if (!initialized) {
            throw new IllegalStateException("unInitialized");
        }

        if (!bondedMacs.contains(mac)) {
            return null;
        }

        GattConnection connection = peripherals.get(mac);
        return connection == null ? null : connection.getDeviceInfo();
    }

    /**
     * Does nothing when the consumer is null. An unknown MAC reports UNKNOWN.
     */
    public void getWifiConnectStatus(String mac, Consumer<WifiConnectState> consumer) {
        if (!initialized) {
            throw new IllegalStateException("unInitialized");
        }

        if (consumer == null) {
            return;
        }
        try {
            if (!peripherals.containsKey(mac)) {
                consumer.accept(WifiConnectState.UNKNOWN);
                return;
            }

            // A stored connection that is not a WifiDevice throws ClassCastException, which the
            // catch turns into UNKNOWN.
            WifiDevice peripheral = (WifiDevice) peripherals.get(mac);
            peripheral.getWifiConnectStatus(consumer);
        } catch (Exception e) {
            // Logs "NPE" when the exception has no message. An exception thrown by the consumer
            // itself is also caught and logged here, so none escape.
            Logger2.error(e, Optional.ofNullable(e.getMessage()).orElse("NPE"));
            try {
                consumer.accept(WifiConnectState.UNKNOWN);
            } catch (Exception e1) {
                Logger2.error(e1, Optional.ofNullable(e1.getMessage()).orElse("NPE"));
            }
        }
    }

    /**
     * 配置手表上的WiFi
     *
     * @param mac      设备mac
     */
    public void configWifi(String mac, String ssid, byte[] pwd, int configWay, Consumer<WifiConnectState> consumer) {
        // Follows the same lookup and error path as getWifiConnectStatus. The argument order
        // changes here: the password comes before the ssid in the device call.
        if (!initialized) {
            throw new IllegalStateException("unInitialized");
        }

        if (consumer == null) {
            return;
        }
        try {
            if (!peripherals.containsKey(mac)) {
                consumer.accept(WifiConnectState.UNKNOWN);
                return;
            }

            WifiDevice peripheral = (WifiDevice) peripherals.get(mac);
            peripheral.configWifi(pwd, ssid, configWay, consumer);
        } catch (Exception e) {
            Logger2.error(e, Optional.ofNullable(e.getMessage()).orElse("NPE"));
            try {
                consumer.accept(WifiConnectState.UNKNOWN);
            } catch (Exception e1) {
                Logger2.error(e1, Optional.ofNullable(e1.getMessage()).orElse("NPE"));
            }
        }
    }

    /**
     * Unknown MACs and non-Wi‑Fi devices are ignored silently; failures are only logged.
     */
    public void resetWifi(String mac) {
        if (!initialized) {
            throw new IllegalStateException("unInitialized");
        }

        try {
            if (!peripherals.containsKey(mac)) {
                return;
            }

            WifiDevice peripheral = (WifiDevice) peripherals.get(mac);
            peripheral.resetWifi();
        } catch (Exception e) {
            Logger2.error(e, Optional.ofNullable(e.getMessage()).orElse("NPE"));
        }
    }

    /**
     * Reports null rather than UNKNOWN for an unknown MAC and for every failure.
     */
    public void scanWifi(String mac, Consumer<WifiInfo> consumer) {
        if (!initialized) {
            throw new IllegalStateException("unInitialized");
        }

        if (consumer == null) {
            return;
        }
        try {
            if (!peripherals.containsKey(mac)) {
                consumer.accept(null);
                return;
            }

            GattConnection gattConnection = peripherals.get(mac);
            if (gattConnection == null) {
                throw new IllegalStateException("设备不存在");
            }

            // The type check throws inside the try, so an unsupported device ends in the catch and
            // the consumer gets null.
            if (!(gattConnection instanceof WifiDevice)) {
                throw new IllegalStateException("当前设备不支持配置WIFI");
            }

            WifiDevice peripheral = (WifiDevice) gattConnection;
            peripheral.scanWifi(consumer);
        } catch (Exception e) {
            Logger2.error(e, Optional.ofNullable(e.getMessage()).orElse("NPE"));
            try {
                consumer.accept(null);
            } catch (Exception e1) {
                Logger2.error(e1, Optional.ofNullable(e1.getMessage()).orElse("NPE"));
            }
        }
    }

    /**
     * 返回配对设备
     */
    public GattConnection getPeripheral(String mac) {
        // Looks in peripherals first and then in the search results. It needs no init and returns
        // null when neither map holds the MAC.
        GattConnection peripheral = peripherals.get(mac);
        if (peripheral == null) {
            peripheral = searchCache.get(mac);
        }
        return peripheral;
    }

    /**
     * init the sdk
     */
    public void init(Context context, String appId, List<String> bondedMacList, Consumer<AbstractMeasureData> consumer) {
        // Only the first call after construction or after releaseResource has any effect; later
        // calls are ignored.
        if (!initialized) {
            ApplicationContext.context = context.getApplicationContext();
            ApplicationContext.putParams("appId", appId);

            /*
             * sort bonded devices by the type of macs
             */
            if (bondedMacList != null) {
                // Sorts the caller's list in place by the ordinal of each MAC's cached device
                // type, so lower ordinals come first. For example, if one MAC's type ordinal is 0
                // and another's is 2, the comparator returns 0 − 2 = −2 and the first MAC is
                // placed ahead.
                Collections.sort(bondedMacList, (o1, o2) -> DeviceInfoCache.getDeviceType(o1).ordinal() - DeviceInfoCache.getDeviceType(o2).ordinal());
            }
            setBondedMacs(bondedMacList);

            /*
             * for ANCS
             */
            AncsManager.getInstance().subscribe(ApplicationContext.context, this);

            /*
             * init the sdk
             */
            initialized = true;

            if (Build.VERSION.SDK_INT >= 28) {
                closeAndroidPDialog();
            }
            // Set before connectBondedDevices, so connections created by the loop receive this
            // consumer.
            this.consumer = consumer;

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);     //监听手机蓝牙开关状态的改变
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);           //连接
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
            intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);      //配对
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            // Registered before connecting so that non-auto-connect devices, which are handed to
            // this receiver, can be connected by it.
            ApplicationContext.context.registerReceiver(bleBroadcastReceiver, intentFilter);
            // Starts connecting only if Bluetooth is on; otherwise init finishes without a loop.
            connectBondedDevices();
            Logger2.info("sdk init");
        }
    }

    public void connectBondedDevices() {
        // Does nothing when Bluetooth is off or no MAC is bonded. It can be called again after
        // init, and each call restarts the loop from round 0.
        if (isBluetoothEnabled() && bondedMacs != null && !bondedMacs.isEmpty()) {
            /*
             * 初始化前端缓存的设备
             */
            Stream.of(bondedMacs).forEach(mac -> {
                // Adds a placeholder for each MAC whose device type is cached. A search hit later
                // replaces it unless its state is connecting or connected.
                if (peripherals.get(mac) == null) {
                    GattConnection peripheral = PeripheralFactory.create(mac);
                    if (peripheral != null) {
                        peripherals.put(mac, peripheral);
                    } else {
                        Logger2.info("no device type cache device, will create after search");
                    }
                }
            });

            // The loop receives a copy because it removes MACs as they are found, and the bonded
            // set itself must stay whole.
            ArrayList<String> macs = new ArrayList<>(bondedMacs);
            Logger2.info("connect bonded devices");
            startConnectProcess(macs, 0);
        }
    }


    /**
     * unregister receiver to handle connection status and error information
     */
    public void unRegisterConnectionStatusReceiver(ConnectionStateReceiver connectionStatusReceiver) {
        // Delegates to the shared dispatcher that every connection already reports to.
        if (!initialized) {
            throw new IllegalStateException("unInitialized");
        }
        this.innerConnectionStatusReceiver.unRegister(connectionStatusReceiver);
    }

    /**
     * register a receiver to handle connection status and error information
     */
    public void registerConnectionStatusReceiver(ConnectionStateReceiver connectionStatusReceiver) {
        // The receiver hears every connection that already has the shared dispatcher attached, not
        // only connections made after this call.
        if (!initialized) {
            throw new IllegalStateException("unInitialized");
        }
        this.innerConnectionStatusReceiver.register(connectionStatusReceiver);
    }

    /**
     * Set by init and registerDataReceiver. Connections take the value current when they are set
     * up, so replacing it later does not change connections already configured.
     */
    private Consumer<AbstractMeasureData> consumer;

    /**
     * register data receiver to handle data
     */
    public void registerDataReceiver(Consumer<AbstractMeasureData> consumer) throws IllegalStateException {
        // Affects only connections set up after this call: bind, bindWithRecovery and later
        // reconnect rounds.
        if (!initialized) {
            throw new IllegalStateException("unInitialized");
        }
        this.consumer = consumer;
    }

    /**
     * Does nothing when the consumer is null. An unknown MAC or a device that is not a BleDevice2
     * gives null.
     */
    public void readBatteryInfo(String mac, Consumer<BatteryInfo> consumer) {
        if (!initialized) {
            throw new IllegalStateException("unInitialized");
        }

        if (consumer == null) {
            return;
        }
        try {
            if (!peripherals.containsKey(mac)) {
                consumer.accept(null);
                return;
            }

            GattConnection gattConnection = peripherals.get(mac);
            if (gattConnection == null || !(gattConnection instanceof BleDevice2)) {
                consumer.accept(null);
                return;
            }

            BleDevice2 peripheral = (BleDevice2) gattConnection;
            peripheral.readBatteryInfo(consumer);
        } catch (Exception e) {
            Logger2.error(e, Optional.ofNullable(e.getMessage()).orElse("NPE"));
            try {
                consumer.accept(null);
            } catch (Exception e1) {
                Logger2.error(e1, Optional.ofNullable(e1.getMessage()).orElse("NPE"));
            }
        }
    }

    /**
     * Needs no init. It disconnects and forgets every device, stops all searches and timers, and
     * clears initialized so init can run again.
     */
    public void releaseResource() {
        /*
         * disconnect all peripherals
         */
        if (!peripherals.isEmpty()) {
            Stream.of(peripherals.values()).forEach(GattConnection::disconnect);
        }

        /*
         * stop scan
         */
        if (client != null) {
            client.stopSearch();
        }

        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }

        if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
            intervalDisposable.dispose();
        }

        if (connectDisposable != null && !connectDisposable.isDisposed()) {
            connectDisposable.dispose();
        }

        /*
         * release all resources
         */
        try {
            // Unsubscribing from ANCS and unregistering the receiver may throw, for example when
            // the receiver was never registered; those exceptions are swallowed so the rest of the
            // release still runs.
            AncsManager.getInstance().unsubscribe();
        } catch (Exception e) {

        }

        try {
            ApplicationContext.context.unregisterReceiver(bleBroadcastReceiver);
        } catch (Exception e) {

        }

        // The maps and the set are cleared only after the disconnects above, which iterate over
        // the same connections.
        peripherals.clear();
        searchCache.clear();
        bondedMacs.clear();
        initialized = false;
    }

    /**
     * Stops only the user search; the bonded reconnect loop keeps its own disposables and timers.
     */
    public void stopSearch() throws IllegalStateException {
        if (!initialized) {
            throw new IllegalStateException("unInitialized");
        }
        Logger2.info("stop search");
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
        client.stopSearch();
    }

    public void search(int milSec, Consumer<DeviceInfo> consumer) throws IllegalStateException {
        /*
         * 参数检查
         */
        if (!initialized) {
            throw new IllegalStateException("unInitialized");
        }

        /*
         * 搜索前清理之前的搜索缓存信息
         */
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            // A previous user search is cancelled and its results dropped, so bind only accepts
            // devices from the newest search.
            searchDisposable.dispose();
        }

        searchCache.clear();

        // With Bluetooth off nothing happens: the consumer is never called and searchCache stays
        // empty.
        if (isBluetoothEnabled()) {
            Logger2.info("search device, timeout mills = " + milSec);
            // Drops repeats by equals, skips MACs that are already bonded, and caches each
            // remaining connection before handing its DeviceInfo to the consumer.
            searchDisposable = client.search(milSec)
                    .distinct()
                    .filter(connection -> {
                        return !bondedMacs.contains(connection.getId());
                    })
                    .map(connectionInfo -> {
                        searchCache.put(connectionInfo.getId(), connectionInfo);
                        return connectionInfo.getDeviceInfo();
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer);
        }
    }

    public BluetoothStateReceiver getBleBroadcastReceiver() {
        return bleBroadcastReceiver;
    }

    /**
     * Delegates to the search client and does not check initialized.
     */
    public boolean isBluetoothEnabled() {
        return client.isBluetoothEnabled();
    }

    /**
     * Disconnects and forgets all connections but keeps the bonded MACs and the broadcast
     * receiver, so connectBondedDevices can rebuild them.
     */
    public void markUserDisconnect() {
        Stream.of(peripherals.values()).forEach(GattConnection::disconnect);
        peripherals.clear();
    }

    /**
     * An unknown MAC throws IllegalStateException and a device that is not a BleDevice2 throws
     * IllegalArgumentException; neither is caught here.
     */
    public void inputRandomNumber(String mac, String randomNumber){
        if (!initialized) {
            throw new IllegalStateException("unInitialized");
        }

        if (!peripherals.containsKey(mac)) {
            throw new IllegalStateException("illegal mac address");
        }

        GattConnection gattConnection = peripherals.get(mac);
        if (!(gattConnection instanceof BleDevice2)) {
            throw new IllegalArgumentException("当前设备无需随机数配对");
        }

        ((BleDevice2)gattConnection).writeRandomNumber(randomNumber);
    }

    /**
     * Uses the same two checks as inputRandomNumber. It then pushes the data through updateConfig
     * with no latch, so there is no completion or timeout report.
     */
    public void syncData(String mac, SynchronizeData synchronizeData) {
        if (!initialized) {
            throw new IllegalStateException("unInitialized");
        }

        if (!peripherals.containsKey(mac)) {
            throw new IllegalStateException("illegal mac address");
        }

        GattConnection gattConnection = peripherals.get(mac);
        if (!(gattConnection instanceof BleDevice2)) {
            throw new IllegalArgumentException("当前设备无需随机数配对");
        }

        gattConnection.updateConfig(synchronizeData, null);
    }

    @SuppressLint("CheckResult")
    public void setDialPlate(String mac, FileDialPlate dialPlate, Consumer<ConfigStatus> consumer) {
        if (!initialized) {
            throw new IllegalStateException("unInitialized");
        }

        // dialPlate is read before the try, so the catch below does not cover that line.
        Logger2.info("update config " + dialPlate.getCommand());
        try {
            if (!peripherals.containsKey(mac)) {
                consumer.accept(ConfigStatus.DEVICE_NOT_FOUND);
                return;
            }

            BleDevice2 bleDevice2 = (BleDevice2) peripherals.get(mac);
            // Only a CONNECTED device is sent the plate; otherwise the consumer gets
            // DEVICE_NOT_CONNECTED. A stored connection that is not a BleDevice2 fails the cast
            // and ends as FAILED.
            if (bleDevice2.getConnectionState() != ConnectionState.CONNECTED) {
                consumer.accept(ConfigStatus.DEVICE_NOT_CONNECTED);
                return;
            }

            bleDevice2.setDialPlate(dialPlate, consumer);

        } catch (Exception e) {
            Logger2.error(e, Optional.ofNullable(e.getMessage()).orElse("NPE"));
            try {
                consumer.accept(ConfigStatus.FAILED);
            } catch (Exception e1) {
                Logger2.error(e1, Optional.ofNullable(e1.getMessage()).orElse("NPE"));
            }
        }
    }


    @SuppressLint("CheckResult")
    public void updateConfig(String mac, AbstractConfig config, Consumer<ConfigStatus> consumer) {
        if (!initialized) {
            throw new IllegalStateException("unInitialized");
        }

        Logger2.info("update config " + config.getCommand());
        try {
            if (!peripherals.containsKey(mac)) {
                consumer.accept(ConfigStatus.DEVICE_NOT_FOUND);
                return;
            }

            // The latch starts at one; the connection is given it and is expected to count it down
            // when the device accepts the config.
            CountDownLatch countDownLatch = new CountDownLatch(1);

            if (peripherals.get(mac).getConnectionState() != ConnectionState.CONNECTED) {
                consumer.accept(ConfigStatus.DEVICE_NOT_CONNECTED);
                return;
            }

            // The config is passed to the same connection that passed the CONNECTED check.
            peripherals.get(mac).updateConfig(config, countDownLatch);

            // Waits on an io thread for at most 3 seconds. If the latch is not released by then,
            // the consumer gets SETTING_TIMEOUT on the main thread; otherwise it gets SUCCESS.
            Observable.create(emitter -> {
                if (!countDownLatch.await(3, TimeUnit.SECONDS)) {
                    emitter.onNext(ConfigStatus.SETTING_TIMEOUT);
                } else {
                    emitter.onNext(ConfigStatus.SUCCESS);
                }

            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(status-> consumer.accept((ConfigStatus) status));

        } catch (Exception e) {
            Logger2.error(e, Optional.ofNullable(e.getMessage()).orElse("NPE"));
            try {
                consumer.accept(ConfigStatus.FAILED);
            } catch (Exception e1) {
                Logger2.error(e1, Optional.ofNullable(e1.getMessage()).orElse("NPE"));
            }
        }
    }
}
