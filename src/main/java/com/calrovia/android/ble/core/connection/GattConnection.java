/*
 * Drives one BLE GATT connection to one device address and receives Android's GATT callbacks for
 * it, because this object is the callback passed to connectGatt. connect() opens the link, and
 * onConnectionStateChange moves the shared connectionState and schedules service discovery.
 * onServicesDiscovered builds GattAttributes, then the read and descriptor-write callbacks chain
 * characteristic reads, an authorization check and notification enabling. Incoming notifications,
 * write completions and MTU changes go to the packet layer S, and measurements go out through the
 * consumer. RxJava timers run connect timeouts, auto-connect retries, delayed discovery and
 * reconnects, and the closing flag set by disconnect() turns every reconnect path into a close.
 */
package com.calrovia.android.ble.core.connection;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.os.Build;

import com.annimon.stream.Optional;
import com.calrovia.android.ble.core.BleSearchClient;
import com.calrovia.android.ble.core.BluetoothStateReceiver;
import com.calrovia.android.ble.core.application.ApplicationContext;
import com.calrovia.android.ble.core.application.BindReceiver;
import com.calrovia.android.ble.core.application.BleDeviceManager;
import com.calrovia.android.ble.core.application.model.enums.AuthorizationResult;
import com.calrovia.android.ble.core.application.model.enums.BindState;
import com.calrovia.android.ble.core.application.model.enums.ConnectionState;
import com.calrovia.android.ble.core.application.model.enums.DeviceSource;
import com.calrovia.android.ble.core.application.model.enums.DeviceType;
import com.calrovia.android.ble.core.auth.AuthorizationValidator;
import com.calrovia.android.ble.core.scan.ConnectionStateDispatcher;
import com.calrovia.android.ble.core.util.ByteCodec;
import com.calrovia.android.ble.core.util.DeviceInfoCache;
import com.calrovia.android.ble.core.util.Logger2;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.frame.PacketTransceiver;
import com.calrovia.android.ble.core.serializer.MeasureDataManager;
import com.calrovia.android.ble.core.valueobject.DeviceInfo;
import com.calrovia.android.ble.core.valueobject.GattAttributes;
import com.calrovia.android.ble.core.valueobject.GattCharacteristic;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses supply the packet layer S through the public layer field, plus config writes and
 * descriptor failure handling. Several callbacks use layer without a null check, so it must be set
 * before the connection delivers state changes, writes, notifications or MTU updates.
 */
public abstract class GattConnection<S extends PacketTransceiver> extends BluetoothGattCallback {

    /**
     * Set through setBinding; while true, an authorization failure is also reported to the bind
     * receiver.
     */
    public boolean binding;
    /**
     * Set by disconnect() while holding this object's lock, which autoConnectTick also holds. Once
     * true, connect() returns early, auto-connect ticks do nothing and reConnect() only closes the
     * gatt.
     */
    public boolean closing;

    /**
     * Current GATT client; each new connect attempt closes the previous one first, and reConnect()
     * sets it to null once closing is set.
     */
    public BluetoothGatt gatt;
    public BluetoothDevice bluetoothDevice;

    /**
     * 设备
     */
    public DeviceInfo deviceInfo;

    /**
     * 设备连接状态接收器
     */
    private ConnectionStateDispatcher connectionStatusReceiver;

    /**
     * 连接状态
     */
    public ConnectionState connectionState = ConnectionState.CONNECTION_UNINITIALIZED;

    /**
     * GATT 事件处理
     */
    public GattAttributes gattAttributes;

    /**
     * Fires reConnectIfConnecting after the direct-connect wait; any connection state callback
     * cancels it.
     */
    private Disposable connectTimeoutDisposable;

    /**
     * Pending delayed discoverServices call; disposed when discovery reports back, on disconnect,
     * or when a forced discovery replaces it.
     */
    private Disposable serviceDisposable;

    /**
     * 设备来源
     */
    private DeviceSource deviceSource = DeviceSource.INITIALIZED;

    private BindReceiver bindReceiver;

    /**
     * 数据回调
     */
    private Consumer<AbstractMeasureData> consumer;

    /**
     * 设备id
     */
    private String address;

    /**
     * 连接尝试次数
     */
    public int connectAttempts = 0;

    /**
     * Only stored and returned by its getter and setter in this class.
     */
    private boolean recovery;

    /**
     * Packet transceiver for this connection; it receives notification bytes, write completions
     * and MTU values, and is cleared on disconnects.
     */
    public S layer;

    /**
     * Repeating 3000 ms tick that reopens the gatt with autoConnect while auto connect is allowed.
     */
    private Disposable autoConnectDisposable;
    /**
     * One-second delayed reconnect scheduled after a failed connection status; a newer failure
     * replaces it.
     */
    private Disposable reconnectDisposable;

    /**
     * 服务是否被发现
     */
    private boolean serviceDiscovered = false;

    /**
     * 构造方法
     *
     * @param address 蓝牙设备Mac地址
     */
    public GattConnection(String address) {
        // Only the address is known here, so bluetoothDevice stays null until setBluetoothDevice
        // is called, yet connect() and autoConnectTick call it directly.
        this.address = address;
        this.deviceInfo = new DeviceInfo(address);
    }

    /**
     * 构造方法
     *
     * @param result 扫描到的蓝牙设备
     */
    public GattConnection(ScanResult result) {
        // Address, device and DeviceInfo all come from the same scan result.
        this.address = result.getDevice().getAddress();
        this.bluetoothDevice = result.getDevice();
        this.deviceInfo = new DeviceInfo(result);
    }

    /**
     * 构造方法
     *
     * @param bluetoothDevice 扫描到的蓝牙设备
     * @param scanType        蓝牙扫描到的类型
     * @param scanData        扫描到的数据
     */
    public GattConnection(BluetoothDevice bluetoothDevice, int scanType, byte[] scanData) {
        // DeviceInfo is built from the raw scan type and advertisement bytes instead of a
        // ScanResult.
        this.address = bluetoothDevice.getAddress();
        this.bluetoothDevice = bluetoothDevice;
        this.deviceInfo = new DeviceInfo(bluetoothDevice, scanType, scanData);
    }

    /**
     * Returns 1000 ms only for a bonded device on Android 7.0 (API 24) or lower, otherwise 0. For
     * example, a bonded device on API 23 gives 1000, a bonded device on API 26 gives 0, and an
     * unbonded device gets 0 on any version.
     */
    private long getServiceDelay(boolean paired) {
        int androidVersion = Build.VERSION.SDK_INT;
        long serviceDelayMs = 0;
        if (paired) {
            serviceDelayMs = androidVersion <= Build.VERSION_CODES.N ? 1000 : 0;
        }
        return serviceDelayMs;
    }

    /**
     * 连接设备
     */
    @SuppressLint("CheckResult")
    public void connect() {
        // Nothing happens when Bluetooth is off or when connectionState is declared after
        // CONNECTING in the enum. A call made while already CONNECTING therefore restarts the
        // attempt, but a call after the link is up is ignored.
        if (BleSearchClient.getClient().isBluetoothEnabled()) {
            if (this.connectionState.ordinal() <= ConnectionState.CONNECTING.ordinal()) {
                Logger2.info("进入连接流程");
                // After disconnect() has set closing, connect() stops here, before the state is
                // changed.
                if (closing) {
                    return;
                }
                this.updateConnectStatus(ConnectionState.CONNECTING);
                // Auto-connect path: the first tick fires at once and then every 3000 ms. Any
                // earlier tick stream is disposed first, so only one runs.
                if (this.isAllowAutoConnect()) {
                    Logger2.info("使用自动连接流程");
                    Logger2.info(address + " - use auto connect");
                    if (Objects.nonNull(autoConnectDisposable) && !autoConnectDisposable.isDisposed()) {
                        autoConnectDisposable.dispose();
                    }
                    this.autoConnectDisposable = Observable.interval(0L, 3000L, TimeUnit.MILLISECONDS)
                            .subscribe(this::autoConnectTick);
                } else {
                    Logger2.info(address + " - can not use auto connect");
                    // Direct-connect path: the attempt counter grows by one per call. The old gatt
                    // is closed before a new client is opened with autoConnect false on the LE
                    // transport.
                    this.connectAttempts++;
                    if (Objects.nonNull(this.gatt)) {
                        this.gatt.close();
                    }
                    this.gatt = this.bluetoothDevice.connectGatt(ApplicationContext.context, false, this, BluetoothDevice.TRANSPORT_LE);
                    // Waits 8000 ms for a state callback, or 28000 ms for a blood pressure device.
                    // If the state is still CONNECTING when the timer fires, reConnect() starts
                    // over. Any earlier timeout is disposed, so only the latest attempt is timed.
                    long waitTimeMs = 8000L;
                    //血压设备等待更长时间
                    if (this.deviceInfo.getDeviceType() == DeviceType.BloodPressure) {
                        waitTimeMs = 28000L;
                    }
                    if (Objects.nonNull(this.connectTimeoutDisposable) && !this.connectTimeoutDisposable.isDisposed()) {
                        this.connectTimeoutDisposable.dispose();
                    }
                    this.connectTimeoutDisposable = Observable.timer(waitTimeMs, TimeUnit.MILLISECONDS)
                            .subscribe(this::reConnectIfConnecting);
                }
            }
        }
    }

    /**
     * Runs on each tick while the state is at or before CONNECT_GATT and closing is false,
     * replacing the gatt with a new autoConnect client at high connection priority. A failure is
     * logged and leaves gatt null, and the next tick tries again. Being synchronized, a tick
     * cannot interleave with disconnect() setting closing.
     */
    private synchronized void autoConnectTick(Long t) throws Exception {
        if (this.connectionState.ordinal() <= ConnectionState.CONNECT_GATT.ordinal()) {
            if (!closing) {
                Logger2.info(address + " - interval auto connect");
                try {
                    if (Objects.nonNull(this.gatt)) {
                        this.gatt.close();
                    }
                    this.gatt = this.bluetoothDevice.connectGatt(ApplicationContext.context, true, this, BluetoothDevice.TRANSPORT_LE);
                    this.gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                } catch (Exception e) {
                    Logger2.info(e.getMessage());
                    this.gatt = null;
                }
            }
        }
    }

    /**
     * 断开设备
     */
    @SuppressLint("CheckResult")
    public void disconnect() {
        // Setting closing first makes every later reconnect path close the gatt instead of
        // reopening it.
        synchronized (this) {
            closing = true;
        }
        try {
            // The connect timeout, pending discovery and auto-connect timers are cancelled so none
            // of them acts after this point.
            if (Objects.nonNull(this.connectTimeoutDisposable) && !this.connectTimeoutDisposable.isDisposed()) {
                this.connectTimeoutDisposable.dispose();
            }
            if (Objects.nonNull(this.serviceDisposable) && !this.serviceDisposable.isDisposed()) {
                this.serviceDisposable.dispose();
            }
            if (Objects.nonNull(this.autoConnectDisposable) && !this.autoConnectDisposable.isDisposed()) {
                this.autoConnectDisposable.dispose();
            }
            if (Objects.nonNull(this.gatt)) {
                // Past CONNECTING, only gatt.disconnect() is called and the method returns. The
                // STATE_DISCONNECTED callback later clears the layer and held data, and its
                // reConnect() closes and nulls the gatt because closing is set. At or before
                // CONNECTING, the gatt is closed here instead.
                if (this.connectionState.ordinal() > ConnectionState.CONNECTING.ordinal()) {
                    Logger2.info("disconnect gatt");
                    this.gatt.disconnect();
                    return;
                } else {
                    this.gatt.close();
                }
            }
            if (Objects.nonNull(this.getlLayer())) {
                this.getlLayer().clear();
            }
            MeasureDataManager.getHoldingMeasureData().clearAll();
        } catch (Exception ex) {
            Logger2.error(ex.getMessage());
        }
        // Also reached after a caught exception, so the reported state becomes DISCONNECTED even
        // if cleanup threw.
        this.updateConnectStatus(ConnectionState.DISCONNECTED);
    }

    /**
     * Hands a parsed measurement to the registered consumer. With no consumer the measurement is
     * dropped, and an exception from the consumer is logged rather than passed to the caller.
     */
    public void notifyMeasureData(AbstractMeasureData measureData) {
        if (Objects.nonNull(consumer))
            try {
                consumer.accept(measureData);
            } catch (Exception ex) {
                Logger2.error(ex, Optional.ofNullable(ex.getMessage()).orElse("NPE"));
            }
    }

    @Override
    @SuppressLint("CheckResult")
    public void onConnectionStateChange(BluetoothGatt gatt, final int status, final int newState) {
        // Any state callback, success or not, ends the connect timeout and the auto-connect ticks,
        // because the attempt has produced an answer.
        super.onConnectionStateChange(gatt, status, newState);
        // 停止自动连接定时器
        if (Objects.nonNull(this.connectTimeoutDisposable) && !this.connectTimeoutDisposable.isDisposed()) {
            this.connectTimeoutDisposable.dispose();
        }
        if (Objects.nonNull(this.autoConnectDisposable) && !this.autoConnectDisposable.isDisposed()) {
            this.autoConnectDisposable.dispose();
        }
        Logger2.info("onConnectionStateChange: " + address + " status: " + status + " newState: " + newState);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            switch (newState) {
                // Link is up: the state becomes CONNECT_GATT and service discovery is scheduled
                // according to bond state.
                case BluetoothProfile.STATE_CONNECTED:
                    this.updateConnectStatus(ConnectionState.CONNECT_GATT);
                    this.discoverService();
                    break;
                // Falls through on purpose, so the final state after this case is CONNECTING and
                // DISCONNECTING is reported only in passing.
                case BluetoothProfile.STATE_DISCONNECTING:
                    this.updateConnectStatus(ConnectionState.DISCONNECTING);
                    this.layer.clear();
                    MeasureDataManager.getHoldingMeasureData().clearAll();
                    Logger2.info("peripheral is disconnecting");
                    // 继续执行 STATE_CONNECTING 分支
                case BluetoothProfile.STATE_CONNECTING:
                    this.updateConnectStatus(ConnectionState.CONNECTING);
                    Logger2.info("peripheral is connecting");
                    break;
                // Clears the layer and held data, then calls reConnect(), which either closes the
                // gatt for good when closing is set or starts a new attempt.
                case BluetoothProfile.STATE_DISCONNECTED:
                    this.updateConnectStatus(ConnectionState.DISCONNECTED);
                    Logger2.info("peripheral is STATE_DISCONNECTED");
                    this.layer.clear();
                    MeasureDataManager.getHoldingMeasureData().clearAll();
                    this.reConnect();
                    break;
                default:
                    this.updateConnectStatus(ConnectionState.DISCONNECTED);
                    this.reConnect();
                    Logger2.error("unknown state received");
                    break;
            }
        } else {
            // Any non-success status reports DISCONNECTED, disconnects the current gatt, and 1000
            // ms later clears the layer and reconnects. Status 133 additionally resets
            // connectAttempts to 0, and a later failure replaces the pending timer so only one
            // reconnect runs.
            Logger2.info("status error, start reconnect");
            this.updateConnectStatus(ConnectionState.DISCONNECTED);
            this.gatt.disconnect();
            if (status == 133) {
                this.connectAttempts = 0;
            }
            if (Objects.nonNull(this.reconnectDisposable) && !this.reconnectDisposable.isDisposed()) {
                this.reconnectDisposable.dispose();
            }
            this.reconnectDisposable = Observable.timer(1000L, TimeUnit.MILLISECONDS)
                    .subscribe(this::clearAndReconnectTask);
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        // Discovery has answered, so a still-pending delayed discovery is cancelled.
        if (Objects.nonNull(this.serviceDisposable) && !this.serviceDisposable.isDisposed()) {
            this.serviceDisposable.dispose();
        }
        // On failure the link is dropped and reConnect() runs after 5000 ms. This timer is not
        // kept in a field; when it fires, reConnect() still checks closing.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            Logger2.error("service discovery failed due to internal error " + status + ", disconnecting");
            gatt.disconnect();
            Observable.timer(5000L, TimeUnit.MILLISECONDS)
                    .subscribe(this::reConnectTask);
            return;
        }
        Logger2.info("on service discovered");
        this.serviceDiscovered = true;
        // A new GattAttributes is built for each discovery. If deviceInfo was already marked read
        // on an earlier connection, reads are skipped and enabling starts at once; otherwise the
        // characteristic reads begin.
        this.gattAttributes = new GattAttributes(gatt, this.deviceInfo.getDeviceType());
        if (this.deviceInfo.isReaded()) {
            this.gattAttributes.enable();
        } else {
            this.gattAttributes.read();
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt,
                                     BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicRead(gatt, characteristic, status);
        Logger2.info("onCharacteristicRead: " + characteristic.getUuid().toString());
        // Parsing happens only for a known characteristic with GATT_SUCCESS. When fromUuid returns
        // null, afterCharacteristicRead receives null and the read chain still continues.
        GattCharacteristic gattCharacteristic = GattCharacteristic.fromUuid(characteristic.getUuid());
        /*  针对相关的uuid做解析  */
        if (Objects.nonNull(gattCharacteristic) && status == BluetoothGatt.GATT_SUCCESS) {
            gattCharacteristic.onRead(this.deviceInfo, characteristic.getValue());
        }
        /*  读取设备类型  */
        if (gattCharacteristic == GattCharacteristic.MODEL_CHARACTERISTIC_UUID) {
            AuthorizationResult result = null;
            try {
                // 校验是否能连接该设备
                result = AuthorizationValidator.validate(this.deviceInfo);
            } catch (Exception e) {
                Logger2.error(e, Optional.ofNullable(e.getMessage()).orElse("NPE"));
            }
            // A null result, left when validate throws, fails like any other non-SUCCESS result.
            // disconnect() runs before the state change, so CONNECTION_AUTHORIZATION_FAILED
            // replaces the DISCONNECTED that disconnect() may report. The bind receiver hears of
            // it only while binding, and no further read is issued.
            if (result != AuthorizationResult.SUCCESS) {
                try {
                    this.disconnect();
                    this.updateConnectStatus(ConnectionState.CONNECTION_AUTHORIZATION_FAILED);
                    if (binding && Objects.nonNull(bindReceiver)) {
                        bindReceiver.onReceiveBindState(BindState.AUTHORIZATION_FAILED);
                    }
                } catch (Exception e) {
                    Logger2.error(e, Optional.ofNullable(e.getMessage()).orElse("NPE"));
                }
                return;
            }
        }
        // Each read callback issues the next read itself, so reads run one at a time, as Android
        // GATT permits only one outstanding operation.
        afterCharacteristicRead(gattCharacteristic);
        this.gattAttributes.read();
    }

    /**
     * Empty hook for subclasses, called after each read is parsed and before the next read is
     * issued; its argument may be null.
     */
    public void afterCharacteristicRead(GattCharacteristic characteristic) {
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt,
                                      BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        Logger2.info(
                "onCharacteristicWrite ==>"
                        + characteristic.getUuid().toString()
                        + " payload: " + ByteCodec.byte2hex(characteristic.getValue()));
        // Called for every write completion, successful or not, after logging the written value as
        // hex.
        layer.onLLFrameWriteDone();
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt,
                                        BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        // The raw notification bytes and their UUID go to the layer together with this connection.
        layer.acceptData(this, characteristic.getValue(), characteristic.getUuid());
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt,
                                  BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        // On a failed descriptor write the characteristic is still passed to notify(..., true) and
        // dropped from the waiting enables. If disable() then returns false, the attributes are
        // refreshed against this gatt and enabling restarts.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            gattAttributes.notify(descriptor.getCharacteristic(), true);
            gattAttributes.removeWaitEnables(descriptor.getCharacteristic());
            if (!gattAttributes.disable()) {
                gattAttributes.refresh(gatt);
                gattAttributes.enable();
            }
            return;
        }
        try {
            // A successful descriptor write marks deviceInfo as read, so onServicesDiscovered on a
            // later connection goes straight to enable().
            if (!deviceInfo.isReaded()) {
                deviceInfo.setReaded(true);
            }
            UUID characteristic = descriptor.getCharacteristic().getUuid();
            gattAttributes.removeWaitEnables(descriptor.getCharacteristic());
            Logger2.info("notify================>characteristic: "
                    + characteristic.toString() + " status :" + status);
        } catch (Exception e) {
            Logger2.info("on descriptor write has exception >>"
                    + e.getMessage());
        }

        // enable() is called again after each successful write, chaining descriptor writes. When
        // it returns false, onDescriptorWriteFailed receives this descriptor.
        if (!gattAttributes.enable()) {
            onDescriptorWriteFailed(descriptor);
        }
    }

    public GattAttributes getBluetoothGattAttributes() {
        return gattAttributes;
    }


    /**
     * Defaults to false. Subclasses that return true use the repeating autoConnect path in
     * connect() and keep the gatt open in reConnect().
     */
    public boolean isAllowAutoConnect() {
        return false;
    }

    public void reConnect() {
        // Discovery must run again on the next link, so the flag resets first.
        this.serviceDiscovered = false;
        // With closing set, the gatt is closed and dropped and no new attempt starts.
        if (closing) {
            // 调用主动断开  声明了主动断开，不执行重连操作
            if (Objects.nonNull(this.gatt)) {
                Logger2.info("close gatt");
                this.gatt.close();
                this.gatt = null;
            }
            return;
        }
        // Without auto connect the old gatt is closed here. With auto connect it stays open, and
        // autoConnectTick closes it before opening a new one.
        if (Objects.nonNull(gatt) && BleSearchClient.getClient().isBluetoothEnabled()) {
            Logger2.info("close gatt");
            try {
                if (!this.isAllowAutoConnect()) {
                    gatt.close();
                }
            } catch (Exception e) {
                Logger2.error(e.getMessage());
            }
        }
        // This id is removed from the broadcast receiver and its connect() is called. Auto-connect
        // devices then reconnect through connect(); other devices are added back by address, and
        // the receiver's connect() is called again.
        BluetoothStateReceiver bleBroadcastReceiver = BleDeviceManager.getDefaultManager().getBleBroadcastReceiver();
        bleBroadcastReceiver.remove(getId());
        bleBroadcastReceiver.connect();
        if (this.isAllowAutoConnect()) {
            this.connect();
        } else {
            bleBroadcastReceiver.add(address);
            bleBroadcastReceiver.connect();
        }
    }

    /**
     * Timer target for the failed-status path; clears the layer before reconnecting.
     */
    private void clearAndReconnectTask(Long t) throws Exception {
        this.layer.clear();
        this.reConnect();
    }

    private void reConnectTask(Long t) throws Exception {
        this.reConnect();
    }

    /**
     * Connect timeout target; reconnects only if no state callback has moved the state away from
     * CONNECTING.
     */
    private void reConnectIfConnecting(Long t) throws Exception {
        if (this.connectionState == ConnectionState.CONNECTING) {
            this.reConnect();
        }
    }

    /**
     * 断开蓝牙设备
     */
    @SuppressLint("CheckResult")
    public void tempDisconnect() {
        // Same teardown as disconnect(), but closing stays false and the layer and held data are
        // not cleared here. The STATE_DISCONNECTED callback that follows gatt.disconnect()
        // therefore still runs reConnect(), and the device is reconnected.
        try {
            if (Objects.nonNull(this.connectTimeoutDisposable) && !this.connectTimeoutDisposable.isDisposed()) {
                this.connectTimeoutDisposable.dispose();
            }
            if (Objects.nonNull(this.serviceDisposable) && !this.serviceDisposable.isDisposed()) {
                this.serviceDisposable.dispose();
            }
            if (Objects.nonNull(this.autoConnectDisposable) && !this.autoConnectDisposable.isDisposed()) {
                this.autoConnectDisposable.dispose();
            }
            if (Objects.nonNull(this.gatt)) {
                if (this.connectionState.ordinal() > ConnectionState.CONNECTING.ordinal()) {
                    Logger2.info("disconnect gatt");
                    this.gatt.disconnect();
                    return;
                } else {
                    this.gatt.close();
                }
            }
        } catch (Exception ex) {
            Logger2.error(ex.getMessage());
        }
        this.updateConnectStatus(ConnectionState.DISCONNECTED);
    }

    /**
     * 更新连接状态， 并通知其他该连接状态
     *
     * @param status 连接状态
     */
    public void updateConnectStatus(ConnectionState status) {
        // The receiver is notified only on a real change, so repeated updates to the same state
        // are silent. A CONNECTED call still caches deviceInfo every time, repeated or not.
        if (this.connectionState != status) {
            this.connectionState = status;
            if (Objects.nonNull(connectionStatusReceiver)) {
                connectionStatusReceiver.updateConnectStatus(address, status);
            }
        }
        if (status == ConnectionState.CONNECTED) {
            Logger2.info("Connected:" + address);
            /*  连接成功，则将设备信息缓存至本地  */
            DeviceInfoCache.cacheDeviceInfo(address, this.deviceInfo);
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, final int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);
        Logger2.info("onMtuChanged: " + mtu + " status: " + status);
        // Only a successful MTU change is passed to the layer.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            layer.setMtu(mtu);
        }
    }

    /**
     * Device-specific config write; each subclass implements it and receives the caller's latch
     * along with the config.
     */
    public abstract void updateConfig(AbstractConfig config, final CountDownLatch countDownLatch);

    /**
     * description：绑定逻辑标记
     *
     * @param binding 状态
     */
    public void setBinding(boolean binding) {
        this.binding = binding;
    }

    public void setConnectionStatusReceivers(ConnectionStateDispatcher connectionStatusReceiver) {
        this.connectionStatusReceiver = connectionStatusReceiver;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public BluetoothGatt getBluetoothGatt() {
        return gatt;
    }

    public Consumer<AbstractMeasureData> getConsumer() {
        return consumer;
    }

    public void setConsumer(Consumer<AbstractMeasureData> consumer) {
        this.consumer = consumer;
    }

    public ConnectionState getConnectionState() {
        return connectionState;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public DeviceSource getDeviceSource() {
        return deviceSource;
    }

    public void setDeviceSource(DeviceSource deviceSource) {
        this.deviceSource = deviceSource;
    }


    public String getId() {
        return address;
    }

    public BindReceiver getBindReceiver() {
        return bindReceiver;
    }

    public void setBindReceiver(BindReceiver bindReceiver) {
        this.bindReceiver = bindReceiver;
    }

    public boolean isBinding() {
        return binding;
    }

    public S getlLayer() {
        return this.layer;
    }

    public boolean getRecovery() {
        return this.recovery;
    }

    public void setRecovery(boolean recovery) {
        this.recovery = recovery;
    }

    /**
     * Schedules discoverServices after getServiceDelay. With force false, an existing pending
     * request is kept and this call does nothing; with force true, it is replaced. For example, a
     * bonded device on API 24 waits 1000 ms.
     */
    public void discoverService(int bondState, boolean force) {
        if (Objects.nonNull(this.serviceDisposable) && !this.serviceDisposable.isDisposed()) {
            if (!force) {
                return;
            }
            this.serviceDisposable.dispose();
        }
        this.serviceDisposable = Observable.timer(getServiceDelay(bondState == BluetoothDevice.BOND_BONDED), TimeUnit.MILLISECONDS)
                .subscribe(this::discoverServicesTask);
    }

    /**
     * The result arrives in onServicesDiscovered; gatt must still be non-null when the timer
     * fires.
     */
    private void discoverServicesTask(Long t) throws Exception {
        this.gatt.discoverServices();
    }

    public void discoverService() {
        // With no client to discover on, a reconnect is started instead.
        if (this.gatt == null) {
            this.reConnect();
            return;
        }
        int bondState = this.gatt.getDevice().getBondState();
        Logger2.info("start discover service  " + bondState);
        // Unbonded and bonded devices get a forced, delayed discovery. While bonding is in
        // progress nothing is scheduled here.
        if (bondState == BluetoothDevice.BOND_NONE || bondState == BluetoothDevice.BOND_BONDED) {
            this.discoverService(bondState, true);
        } else if (bondState == BluetoothDevice.BOND_BONDING) {
            Logger2.info("waiting for bonding to complete");
        }
    }

    public boolean isServiceDiscovered() {
        return this.serviceDiscovered;
    }

    /**
     * Called when gattAttributes.enable() returns false after a successful descriptor write.
     */
    public abstract void onDescriptorWriteFailed(BluetoothGattDescriptor descriptor);
}
