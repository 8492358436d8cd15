/*
 * Wraps the shared BleManager to scan for nearby BLE devices, connect to one and write network
 * setup strings to it, reporting results through callbacks. Scanning and readiness checks lazily
 * configure the manager through startScan, which also registers a Bluetooth state receiver that
 * only logs. Scan results are filtered and converted into IotDevice objects by name pattern before
 * reaching ScanIotDevicesListener. Connecting chains ConnectCallback into SendCallback, so the
 * AndlinkCallback hears success only after the last chunk is written, or failure on a failed
 * connection or write. ensureBluetoothReady checks permissions and adapter state, and may request
 * permissions or show a settings dialog.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.manager;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;

import app.speaker.AppResources;
import app.host.AppHost;
import app.log2.TagLogger;
import smarthome.ble.command.BleDeviceUtils;
import app.core.common.smarthome.bluetooth.BleManager;
import app.core.common.smarthome.bluetooth.callback.BleGattCallback;
import app.core.common.smarthome.bluetooth.callback.MultiScanListener;

import com.evrerel.universalapp.smarthome.bluetooth.exception.BleException;
import com.evrerel.universalapp.smarthome.model.BleDevice;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.ScanIotDevicesListener;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AndlinkCallback;
import com.evrerel.universalapp.smarthome.view.DialogFactory;
import com.evrerel.universalapp.util.PermissionUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙的操作类
 */
public class BluetoothUtil {

    private static final TagLogger logger = TagLogger.getLogger(BluetoothUtil.class.getSimpleName());
    /**
     * Lazily created by getInstance; its constructor captures the application context from
     * AppHost.
     */
    private static BluetoothUtil instance = null;

    private Context appContext;

    private BluetoothUtil() {
        this.appContext = AppHost.getInstance().getContext();
    }

    public static TagLogger getLogger() {
        return logger;
    }

    public static BluetoothUtil getInstance() {
        if (instance == null) {
            synchronized (BluetoothUtil.class) {
                if (instance == null) {
                    instance = new BluetoothUtil();
                }
            }
        }
        return instance;
    }

    private boolean stateReceiverRegistered = false;

    /**
     * Only logs adapter transitions and changes no state; a missing EXTRA_STATE reads as 0, which
     * matches none of the cases.
     */
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getLogger().debug("onReceive---------");
            if (null != intent.getAction()) {
                switch (intent.getAction()) {
                    case BluetoothAdapter.ACTION_STATE_CHANGED:
                        int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                        switch (blueState) {
                            case BluetoothAdapter.STATE_TURNING_ON:
                                getLogger().debug("onReceive---------STATE_TURNING_ON");
                                break;
                            case BluetoothAdapter.STATE_ON:
                                getLogger().debug("onReceive---------STATE_ON");
                                break;
                            case BluetoothAdapter.STATE_TURNING_OFF:
                                getLogger().debug("onReceive---------STATE_TURNING_OFF");
                                break;
                            case BluetoothAdapter.STATE_OFF:
                                getLogger().debug("onReceive---------STATE_OFF");
                                break;
                        }
                        break;
                }
            } else {
                getLogger().debug("receive null intent");
            }
        }
    };

    private IntentFilter createStateFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        return filter;
    }

    /**
     * 获取BLE数据包大小
     */
    public int getPacketSize() {
        // Falls back to 20 bytes when no manager exists; otherwise uses the manager's current
        // maximum packet size.
        return null == BleManager.getManager() ? 20 : BleManager.getManager().getMaxPacketSize();
    }

    /**
     * 获取字符串所需BLE包数量
     */
    public String getSizeDescription(String jsonStr) {
        // Byte length uses the platform default charset, so multi-byte characters count more than
        // once.
        int totalLen = jsonStr.getBytes().length;
        int packetLen = getPacketSize();
        // Ceiling division: 45 bytes with 20-byte packets gives 2 + 1 = 3, so "size:3"; 40 bytes
        // gives exactly 2; an empty string gives "size:0".
        int packetSize = totalLen / packetLen + (totalLen % packetLen == 0 ? 0 : 1);
        return "size:" + packetSize;
    }

    /**
     * 初始化BLE扫描器，并打开蓝牙状态广播接收
     */
    public void startScan(int millisTimeout, int retryCount, int retryInterval) {
        // Reapplies the context and the scan settings on every call, so later calls override the
        // timeout and retry values of earlier ones.
        BleManager.getManager().setContext(appContext);
        BleManager.getManager()
                .setAutoReconnect(true)
                .setScanRetry(retryCount, retryInterval)
                .setTimeout(millisTimeout);
        // stateReceiver is registered on the application context only once.
        if (!stateReceiverRegistered) {
            appContext.registerReceiver(stateReceiver, createStateFilter());
            stateReceiverRegistered = true;
        }
    }

    /**
     * 打开系统的蓝牙设置界面
     */
    public void openBluetoothSettings(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        // NEW_TASK is needed because callers may pass a non-Activity context, such as the
        // application context from the settings dialog.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 安全扫描： 若未初始化会自动初始化
     */
    public void scanBleDevices(ScanCallback callback) {
        // Uses the same defaults as startDefaultScan: 10 s timeout, 3 retries, 3 s between
        // retries.
        if (!isScannerReady()) {
            startScan(10 * 1000, 3, 3 * 1000);
        }
        // Readiness is checked again because startScan may not have made the scanner ready.
        if (isScannerReady()) {
            if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                logger.debug("扫描蓝牙：开始");
                BleManager.getManager().startScanning(new MultiScanListener() {
                    @Override
                    public void onDeviceFound(BleDevice iotDevice) {
                        callback.onDeviceFound(iotDevice);
                    }

                    @Override
                    public void onDeviceUpdated(BleDevice iotDevice) {
                        // Updates to an already found device are sent through onDeviceFound too,
                        // so callers may see the same device more than once.
                        callback.onDeviceFound(iotDevice);
                    }

                    @Override
                    public void onScanResult(List<BleDevice> results) {
                        callback.onResult(results);
                    }

                    @Override
                    public void onScanStateChanged(boolean scanning) {

                    }
                });
            } else {
                // The scanner is ready but the adapter is off; a different message is reported
                // than when the scanner itself is not ready.
                callback.onFailed(AppHost.getInstance().getContext().getResources().getString(AppResources.StringRes.hardware_bluet_is_close_tip));
            }
        } else {
            callback.onFailed(AppHost.getInstance().getContext().getResources().getString(AppResources.StringRes.hardware_bluet_manager_is_close_tip));
        }
    }


    public void disconnectDevice(BleDevice bleDevice) {
        if (null != BleManager.getManager()) {
            logger.debug("开始断开蓝牙设备");
            BleManager.getManager().disconnect(bleDevice);
        }
    }

    /**
     * 连接BLE设备并发送数据
     */
    public void connectAndSend(BleDevice device, String token, String wifiSsid, String ssidPwd, @NonNull AndlinkCallback callback) {
        logger.debug("开始连接蓝牙设备");
        // The MTU is fixed at 20 before connecting. The three strings reach ConnectCallback in
        // call order: the token first, then the SSID, then the password.
        BleManager.getManager()
                .setMtu(20)
                .connect(device, new ConnectCallback(callback, token, wifiSsid, ssidPwd));
    }

    /**
     * 扫描智能设备的接口
     */
    public void scanIotDevices(ScanIotDevicesListener listener) {
        // Adapts the raw BLE callback, dropping every device that toIotDevice cannot map and
        // passing the rest on one by one and as a final list.
        scanBleDevices(new ScanCallback() {
            @Override
            public void onDeviceFound(BleDevice bleDevice) {
                IotDevice iotDevice = toIotDevice(bleDevice);
                if (null != iotDevice) {
                    listener.onScanning(iotDevice);
                }
            }

            @Override
            public void onResult(List<BleDevice> devices) {
                logger.debug("扫描蓝牙：收到onResult");
                List<IotDevice> allDevices = new ArrayList<>();
                // Iterates a copy of the scanner's list, so the conversion works on a snapshot
                // rather than the list the manager passed in.
                List<BleDevice> bleList = new ArrayList<>(devices);
                for (BleDevice b : bleList) {
                    IotDevice device = toIotDevice(b);
                    if (device != null) {
                        allDevices.add(device);
                    }
                }
                listener.onResult(allDevices);
            }

            @Override
            public void onFailed(String errorMsg) {
                listener.onFailed(errorMsg);
            }
        });
    }

    /**
     * 确认蓝牙设备是否打开，没打开会弹框让用户去开
     */
    public boolean ensureBluetoothEnabled(Activity context) {
        return ensureBluetoothReady(
                context,
                AppResources.StringRes.hardware_dialog_open_bluetooth_title,
                AppResources.StringRes.hardware_dialog_open_bluetooth_description,
                true);
    }

    /**
     * 确认蓝牙设备是否打开
     */
    public boolean ensureBluetoothReady(final Activity context,
                                        int title,
                                        int message,
                                        boolean autoShowDialog) {
        if (null == context) {
            return false;
        }

        // Missing any of the three permissions triggers a request with code 1 and returns false at
        // once; the caller must check again after the user answers.
        if (!PermissionUtils.hasPermissions(context, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityCompat.requestPermissions(context, new String[]{
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN,
                    Manifest.permission.ACCESS_FINE_LOCATION
            }, 1);
            return false;
        }

        // Initializing here means a later scanBleDevices call finds the scanner already
        // configured.
        if (!isScannerReady()) {
            startScan(10 * 1000, 3, 3 * 1000);
        }

        // When the dialog is not wanted, an off adapter simply reports false.
        if (!BluetoothUtil.getInstance().isBluetoothOn() && !autoShowDialog) {
            return false;
        }

        if (!BluetoothUtil.getInstance().isBluetoothOn()) {
            // A finishing Activity cannot host a dialog, so it returns false without prompting.
            if (context.isFinishing()) {
                return false;
            }
            final Context appContext = AppHost.getInstance().getContext();
            if (appContext == null) {
                return false;
            }
            Resources resources = appContext.getResources();
            // title and message are string resource ids; the dialog only offers a button that
            // opens the system Bluetooth settings using the application context.
            DialogFactory.createConfirmTitleDialog(context,
                    resources.getString(title),
                    resources.getString(message),
                    null,
                    resources.getString(AppResources.StringRes.hardware_go_set),
                    null,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            BluetoothUtil.this.openBluetoothSettings(appContext);
                        }
                    }).show();
            // Returns false even after the dialog is shown, since Bluetooth is still off; true is
            // returned only when permissions are held and the adapter is on.
            return false;
        }
        return true;
    }

    /**
     * 确认蓝牙设备是否打开
     */
    public boolean ensureBluetoothEnabledOrPrompt(final Activity context, boolean showDialog) {
        // Same as ensureBluetoothEnabled with the default texts, but lets the caller turn off the
        // dialog.
        return ensureBluetoothReady(context, AppResources.StringRes.hardware_dialog_open_bluetooth_title,
                AppResources.StringRes.hardware_dialog_open_bluetooth_description, showDialog);
    }

    /**
     * 扫描的回调
     */
    public interface ScanCallback {
        /**
         * 扫描成功回调
         *
         * @param devices 结果
         */
        void onResult(List<BleDevice> devices);

        /**
         * 单个设备扫描完成的回调
         */
        void onDeviceFound(BleDevice bleDevice);

        /**
         * 扫描失败回调
         *
         * @param errorMsg 错误信息
         */
        void onFailed(String errorMsg);
    }

    /**
     * 刷新扫描
     */
    public void restartScan(int millisTimeout, int retryCount, int retryInterval) {
        startScan(millisTimeout, retryCount, retryInterval);
        // Settings are reapplied before the refresh, so the new timeout and retry values take
        // effect for the refreshed scan.
        BleManager.getManager().refreshScan();
    }

    /**
     * 蓝牙是否已打开
     *
     * @return 是否打开
     */
    public boolean isBluetoothOn() {
        return null != BleManager.getManager() && BleManager.getManager().isEnabled();
    }

    /**
     * 扫描器是否已初始化可以进行扫描
     *
     * @return 是否已初始化
     */
    public boolean isScannerReady() {
        return null != BleManager.getManager() && BleManager.getManager().isReady();
    }

    /**
     * 开始默认配置的扫描， 包含超时时间，重试功能和间隔
     */
    public void startDefaultScan() {
        restartScan(10 * 1000, 3, 3 * 1000);
    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        // Does nothing unless the scanner is ready; exceptions from stopping are printed and
        // swallowed, so callers never see a stop failure.
        if (isScannerReady()) {
            try {
                logger.debug("扫描蓝牙：结束");
                BleManager.getManager().stopScanning();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //region 连接及发送相关

    /**
     * 装饰后的连接回调
     */
    private class ConnectCallback extends BleGattCallback {
        /**
         * Chains connection to sending: on connection it starts the write, and SendCallback
         * reports back through this callback's AndlinkCallback.
         */
        private final AndlinkCallback callback;
        private final String ssid;
        private final String password;
        private final String data;

        private ConnectCallback(AndlinkCallback callback, String ssid, String password, String data) {
            this.callback = callback;
            this.ssid = ssid;
            this.password = password;
            this.data = data;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onConnected(final BleDevice device, BluetoothGatt gatt, int status) {
            logger.debug("连接蓝牙设备成功");
            // The MTU is set to 20 again after connecting; the first two strings are passed as
            // given and the third is written as bytes in the platform default charset.
            BleManager.getManager()
                    .setMtu(20)
                    .write(device, ssid, password, data.getBytes(), new SendCallback(this));
        }

        @Override
        public void onDisconnected(boolean isActiveDisconnect, final BleDevice device, BluetoothGatt gatt, int status) {

        }

        /**
         * Only a connection failure is reported; disconnects, including those after a successful
         * send, reach no callback.
         */
        @Override
        public void onConnectFailed(BleDevice bleDevice, BleException exception) {
            logger.debug("连接蓝牙设备失败");
            callback.onFailed("connect.ble.device.failed", null);
        }
    }

    /**
     * 装饰后的发送消息回调
     */
    private class SendCallback extends app.core.common.smarthome.bluetooth.callback.WriteCallback {

        private final ConnectCallback connectCallback;

        private SendCallback(ConnectCallback connectCallback) {
            this.connectCallback = connectCallback;
        }

        @Override
        public void onWrite(int current, int total, byte[] justWrite) {
            getLogger().debug("已发送数据 " + current + "/" + total + " :" + new String(justWrite));
            // Progress is counted per chunk, so success fires only once, on the last chunk;
            // earlier chunks are only logged.
            if (current == total) {
                getLogger().debug("发送数据成功");
                connectCallback.callback.onSuccess("send.message.to.ble.device.success", null);
            }
        }

        @Override
        public void onWriteFailed(BleException errorCode) {
            getLogger().debug("发送数据失败 " + errorCode.toString());
            // Any write failure ends the flow with a failure key; no retry is attempted here.
            connectCallback.callback.onFailed("send.message.to.ble.device.failed", null);
        }
    }
    //end region

    //region 类型转化相关

    /**
     * 将BleDevice转化为IotDevice
     */
    private IotDevice toIotDevice(BleDevice device) {
        // Unnamed devices always map to null and are dropped by the scan callbacks.
        String name = device.getName();
        if (!TextUtils.isEmpty(name)) {
            // This prefix is tested first because such names also start with "CMB"; a name here
            // that does not match the three-part pattern returns null rather than reaching the
            // generic parser.
            if (name.startsWith("CMBLINK")) {
                String[] splits = name.split("-");
                // For example "CMBLINK-123-AB12" splits into three parts with a digit-only middle
                // and a four-character tail, so it is accepted; "CMBLINK-12X-AB12" is rejected.
                if (splits.length == 3
                        && TextUtils.isDigitsOnly(splits[1])
                        && splits[2].length() == 4) {
                    // The middle part and the device MAC go to the IotDevice, and the
                    // four-character tail goes to the nested BluetoothDevice along with the raw
                    // device.
                    return new IotDevice<>(4, splits[1], device.getMac(), new IotDevice.BluetoothDevice(splits[2], device, "v1"));
                }
            } else if (name.startsWith("CMB")){
                // Any other name starting with "CMB" is handed to BleDeviceUtils, which may also
                // return null.
                return BleDeviceUtils.parseIotDevice(device);
            }
        }
        return null;
    }
    //end region
}
